// Stand-in for the ad library's string decoder: it decodes nothing and hands the text back.
package velbelia.ads.util;

public class StringCodec {
    public static String decode(String text) {
        return text;
    }
}
