/*
 * Reads the bundled raw resource sound and decodes strings. decryptString Base64-decodes its
 * input, XORs the bytes with a fixed key and keeps the first half of the result as UTF-8 text.
 */
package com.velbelia.russia.util;

import android.content.Context;
import android.util.Base64;

import com.velbelia.russia.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class XorCipher {

    public static byte[] xorWithKey(byte[] bytes, String key) {
        byte[] output = new byte[bytes.length];

        byte[] keyBytes = key.getBytes();

        int i = 0;
        // The key position starts at the input length modulo the key length, not at zero: for 20
        // input bytes and a 6-byte key it starts at index 2 and wraps to 0 after index 5. An empty
        // key throws ArithmeticException here.
        int keyIndex = (bytes.length) % (key.getBytes().length);
        int keyLength = key.getBytes().length;
        for (i = 0; i < bytes.length; i++) {
            output[i] = (byte) (bytes[i] ^ keyBytes[keyIndex]);
            keyIndex += 1;
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
        }
        return output;
    }

    public static byte[] readSoundBytes(Context context) {
        try (InputStream is = context.getResources().openRawResource(R.raw.sound)) {
            // The buffer is sized by available() and filled with one read; any exception makes the
            // method return null.
            byte[] b = new byte[is.available()];
            is.read(b);
            return b;
        } catch (Exception e) {
        }
        return null;
    }

    public static String decryptString(byte[] bytes) {
        String output = null;
        try {
            byte[] values = Base64.decode(bytes, Base64.DEFAULT);
            byte[] temp = xorWithKey(values, "5jau779j3793k3i3k3");
            // Only the first half of the XOR output is kept: for 10 decoded bytes, bytes 0 to 4
            // become the string.
            byte[] newTemp = new byte[temp.length / 2];
            for(int i = 0; i < newTemp.length; i++) {
                newTemp[i] = temp[i];
            }
            output = new String(newTemp,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }
}
