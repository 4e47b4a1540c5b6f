/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding under a fixed key, writes the
 * ciphertext as lowercase hex, and reverses the process. The public methods map null to null.
 * encryptToHex converts text to bytes, encrypts and hex-encodes it. decryptFromHex parses hex,
 * decrypts and builds a string. Text bytes use the platform default charset in both directions.
 */
package com.bradaria.sdkplay.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128的十六进制转换工具
 */
public final class AesHexCipher {

    /**
     * The key is the bytes of the first 16 characters, which gives a 128-bit key when each
     * character is one byte. A string shorter than 16 characters would fail class initialisation.
     */
    private final static byte[] key = "YOUR_AES_KEY_HERE".substring(0, 16).getBytes();
    private static String transformation = "AES/ECB/PKCS5Padding";

    /**
     * 加密并转换为十六进制
     *
     * @param src 明文
     * @return 十六进制密文
     */
    public static String encryptToHex(String src) {
        String result;
        if (src == null) {
            result = null;
        } else {
            byte[] ciphertextBytes = encrypt(src.getBytes());
            result = bytesToHex(ciphertextBytes);
        }
        return result;
    }

    /**
     * 解密十六进制密文
     *
     * @param hex 十六进制密文
     * @return 解密后的明文字串
     */
    public static String decryptFromHex(String hex) {
        String result;
        if (hex == null) {
            result = null;
        } else {
            byte[] cryptograph = hexToBytes(hex);
            result = new String(decrypt(cryptograph));
        }
        return result;
    }

    /**
     * 加密过程
     *
     * @param cleartextBytes 待加密内容
     * @return 成功加密内容或者null
     */
    private static byte[] encrypt(byte[] cleartextBytes) {
        // Any cipher error is printed, and the method returns null instead of throwing.
        byte[] ciphertextBytes = null;
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            ciphertextBytes = cipher.doFinal(cleartextBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ciphertextBytes;
    }

    /**
     * 解密过程
     *
     * @param encodedBytes 已加密内容
     * @return 解密后的明文或者null
     */
    private static byte[] decrypt(byte[] encodedBytes) {
        // Wrong key, corrupt data or bad padding are printed, and null is returned.
        byte[] decodeBytes = null;
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            decodeBytes = cipher.doFinal(encodedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeBytes;
    }

    private static String bytesToHex(byte[] bytes) {
        // Capacity is twice the input length, since each byte becomes two hex characters.
        StringBuffer md5str = new StringBuffer((bytes.length << 1));
        // 把密文转换成十六进制的字符串形式
        for (int i = 0; i < bytes.length; i++) {
            int digital = bytes[i] & 0xFF; // byte的无符号值
            // Values below 16 get a leading zero so that each byte is exactly two characters. For
            // example, 0x0A becomes "0a", not "a".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * 十六进制转换为二进制
     *
     * @param hexString 十六进制字符串
     * @return 二进制byte数组
     */
    private static byte[] hexToBytes(String hexString) {
        final byte[] chars = hexString.getBytes();
        // The input must have even length, because an odd length makes the final new String(chars,
        // i, 2) throw. Any non-hex pair makes parseInt throw NumberFormatException. For example,
        // "ff" parses to 255 and the cast stores it as byte -1.
        final byte[] bytes = new byte[chars.length / 2];
        for (int i = 0; i < chars.length; i += 2) {
            String temp = new String(chars, i, 2);
            bytes[i / 2] = (byte) Integer.parseInt(temp, 16);
        }
        return bytes;
    }

}
