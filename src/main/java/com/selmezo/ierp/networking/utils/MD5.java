/*
 * Turns a string into the lowercase hexadecimal MD5 digest of its bytes in the default charset,
 * which is always 32 characters long.
 */
package com.selmezo.ierp.networking.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private static final String TAG = "MD5";
    
    public static String encode(String orig) {
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        
        byte[] data = orig.getBytes();
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] bytes = md5.digest();
            int length = bytes.length;
            char[] chars = new char[length * 2];
            int k = 0;
            for (byte b : bytes) {
                // b is sign-extended to int, so the mask after the shift keeps only the high
                // nibble; for example, byte 0xA5 gives 'A' then '5', which becomes "a5" after
                // lowering at the end.
                chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                chars[k++] = HEX_DIGITS[b & 0x0f];
            }
            return new String(chars).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }
    
}
