/*
 * Turns Base64 text back into the UTF-8 string it carries. Base64.DEFAULT accepts line breaks in
 * the input, and malformed Base64 throws IllegalArgumentException.
 */
package velbelia.ads.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The encoding of the list server's "data" field: Base64 of UTF-8 text.
 */
public class BytesCodec {
    public static String decode(String text) throws UnsupportedEncodingException {
        return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
    }
}
