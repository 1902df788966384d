package com.bridatra.android.screenlock.umsdk.libs.sdk.codec;

import com.bridatra.android.screenlock.umsdk.libs.core.common.HexUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.crypto.DigestUtils;

import java.io.ByteArrayOutputStream;

/**
 * 编码/解码处理
 */
public class CryptoUtils {
    public static String encrypt(String message, String seed) {
        if (message == null)
        {
            return "";
        }
        try
        {
            message = message.trim();
            if (message.length() == 0)
            {
                return "";
            }
        } catch (Throwable e) {

        }
        if (seed == null)
            return "";
        if (seed.length() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String key = DigestUtils.hash(seed);
            String keyMaterial = DigestUtils.hash(key.substring(12)) + DigestUtils.hash(key.substring(0, 20));
            byte[] keyMaterialBytes = keyMaterial.getBytes("UTF-8");
            byte[] messageBytes = message.getBytes("UTF-8");
            int keyLength = keyMaterialBytes.length;
            int messageLength = messageBytes.length;
            int p = 0;
            for (int i = 0; i < messageLength; i++) {
                byte k = keyMaterialBytes[p];
                int cipherByte = messageBytes[i] ^ k;
                String hex = Integer.toHexString(cipherByte & 0xFF);
                if (hex == null) {
                    stringBuilder.append("00");
                } else {
                    String trimmedHex = hex.trim();
                    if (trimmedHex.length() == 1) {
                        stringBuilder.append("0");
                        stringBuilder.append(trimmedHex);
                    } else if (trimmedHex.length() == 0) {
                        stringBuilder.append("00");
                    } else {
                        stringBuilder.append(trimmedHex);
                    }
                }
                p++;
                p %= keyLength;
            }
        } catch (Throwable t) {

        }
        return stringBuilder.toString();
    }

    public static String decrypt(String encryptedMessage, String seed) {
        if (encryptedMessage == null) {
            return null;
        }
        try {
            encryptedMessage = encryptedMessage.trim();
            if (encryptedMessage.length() == 0) {
                return null;
            }
        } catch (Throwable throwable){

        }
        if (seed != null && seed.length() != 0) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                String key = DigestUtils.hash(seed);
                String keyMaterial = DigestUtils.hash(key.substring(12)) + DigestUtils.hash(key.substring(0, 20));
                byte[] keyMaterialBytes = keyMaterial.getBytes("UTF-8");
                int p = 0;
                int keyLength = keyMaterialBytes.length;
                for (int i = 0; i < encryptedMessage.length(); i += 2) {
                    char highChar = encryptedMessage.charAt(i);
                    char lowChar = encryptedMessage.charAt(i + 1);
                    int value = (HexUtils.hexValue(highChar) << 4) | HexUtils.hexValue(lowChar);
                    byte q = (byte) value;
                    byte k = keyMaterialBytes[p];
                    q ^= k;
                    output.write((byte) q);
                    p++;
                    p %= keyLength;
                }
                return new String(output.toByteArray(), "UTF-8");
            } catch (Throwable throwable) {

            }
        }
        return null;
    }


}
