/*
 * Computes a hex digest of a file and compares it, ignoring case, with an expected hex string. The
 * digest object is created once in the static block and shared by every call. getFileMD5String
 * feeds it the whole file in 1024-byte chunks, and digest() both returns the result and resets the
 * object for the next file. bytesToHex turns each byte into two characters looked up in
 * HEX_DIGITS.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件MD5值操作
 */

public class FileMd5Utils {

    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static char HEX_DIGITS[] = {};

    /**
     * 检测固件文件MD5值
     *
     * @param fileMD5String 文件MD5值
     * @param filePath      文件路径
     */
    public static boolean checkFirmwareFileMd5(String fileMD5String, String filePath) {
        // Returns false when the expected string is empty, the file is missing, reading fails or
        // the two strings differ.
        boolean isCorrectMD5 = false;
        if (!TextUtils.isEmpty(fileMD5String)) {
            File updateFile = new File(filePath);
            if (updateFile.exists()) {
                LogUtils.logInfo("" + filePath);
                String fileMD5ServerString = null;
                try {
                    fileMD5ServerString = getFileMD5String(updateFile);
                } catch (IOException e) {
                    LogUtils.logError("");
                    e.printStackTrace();
                }

                if (fileMD5ServerString != null
                        && TextUtils.equals(fileMD5String.toLowerCase(), fileMD5ServerString.toLowerCase())) {
                    isCorrectMD5 = true;
                }
            }
        }
        return isCorrectMD5;
    }

    public static String getFileMD5String(File file) throws IOException {
        InputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead = 0;
        // Reads until read returns 0 or less, and only the bytes actually read are added to the
        // digest.
        while ((numRead = fis.read(buffer)) > 0) {
            digest.update(buffer, 0, numRead);
        }
        fis.close();
        return bytesToHex(digest.digest());
    }

    private static String bytesToHex(byte[] bytes) {
        return bytesToHex(bytes, 0, bytes.length);
    }

    private static String bytesToHex(byte[] bytes, int start, int end) {
        StringBuffer sb = new StringBuffer(end * 2);

        // end is used as a count: called here with start 0, it is the array length, and each byte
        // adds two characters.
        int stopIndex = end + start;
        for (int i = start; i < stopIndex; i++) {
            appendHexByte(bytes[i], sb);
        }

        return sb.toString();
    }

    private static void appendHexByte(byte b, StringBuffer sb) {
        // Appends the high nibble first, then the low nibble, each used as an index from 0 to 15
        // into HEX_DIGITS.
        char c0 = HEX_DIGITS[((b & 0xF0) >> 4)];
        char c1 = HEX_DIGITS[(b & 0xF)];
        sb.append(c0);
        sb.append(c1);
    }
}
