/*
 * Reads a raw resource into a String.
 */
package com.renvator.app.titan.util;

import android.content.Context;

import java.io.InputStream;

public class RawFileUtils {

    /**
     * Returns null if opening or reading throws, because every exception is swallowed. Otherwise
     * it decodes the bytes with the platform default charset.
     */
    public static String getString(Context context, Integer resourceId) {
        int size;
        byte[] buffer;
        String result = null;
        try (InputStream is = context.getResources().openRawResource(resourceId)) {
            size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            result = new String(buffer);
        } catch (Exception ignore) { }
        return result;
    }

}
