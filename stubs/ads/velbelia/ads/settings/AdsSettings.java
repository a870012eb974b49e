// Stand-in for the ad service's switches.
package velbelia.ads.settings;

public class AdsSettings {
    public static boolean debugMode;
}
