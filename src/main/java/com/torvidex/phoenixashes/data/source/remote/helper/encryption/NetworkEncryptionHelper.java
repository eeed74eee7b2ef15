package com.torvidex.phoenixashes.data.source.remote.helper.encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 网络传输加密辅助：AES 密文文本在传输前再做一层 Base64 包装（toBase64Encrypt），收到后先解包
 * （toBase64Decrypt），再交给 AESOperator 解密；toEncryptSign 生成请求签名摘要。
 */
public final class NetworkEncryptionHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private NetworkEncryptionHelper() {
    }

    /**
     * 文本的 UTF-8 字节做 Base64（NO_WRAP）编码
     */
    public static String toBase64Encrypt(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * toBase64Encrypt 的逆操作；内容不是 Base64 时抛出 IllegalArgumentException
     */
    public static String toBase64Decrypt(String base64Text) {
        return new String(Base64.decode(base64Text.trim(), Base64.NO_WRAP), UTF_8);
    }

    /**
     * 签名：data 与 key 拼接后的 UTF-8 字节取 MD5，返回 32 位小写十六进制
     */
    public static String toEncryptSign(String data, String key) {
        String source = (data == null ? "" : data) + (key == null ? "" : key);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(UTF_8));
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(hex);
        } catch (Exception e) {
            // MD5 is a required algorithm on every Java and Android platform.
            throw new IllegalStateException(e);
        }
    }
}
