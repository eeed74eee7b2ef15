package com.torvidex.phoenixashes.data.source.remote.helper.encryption;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密。密钥与向量取调用方给出字符串的 UTF-8 字节（AES 要求密钥 16/24/32 字节、
 * 向量 16 字节，否则 getInstance 抛出异常）。密文以 Base64（NO_WRAP）文本进出。
 */
public final class AESOperator {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static AESOperator instance;

    private final String key;
    private final String iv;
    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    private AESOperator(String key, String iv) throws Exception {
        if (key == null || iv == null) {
            throw new IllegalArgumentException("AES key and iv must not be null");
        }
        this.key = key;
        this.iv = iv;
        this.keySpec = new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM);
        this.ivSpec = new IvParameterSpec(iv.getBytes(UTF_8));
        // Initialising once here makes a key or iv of the wrong length fail now, in getInstance,
        // rather than on the first request.
        newCipher(Cipher.ENCRYPT_MODE);
    }

    /**
     * The same instance is returned while the key and iv stay the same.
     */
    public static synchronized AESOperator getInstance(String key, String iv) throws Exception {
        if (instance == null || !instance.key.equals(key) || !instance.iv.equals(iv)) {
            instance = new AESOperator(key, iv);
        }
        return instance;
    }

    /**
     * 明文（UTF-8）加密，返回 Base64 密文
     */
    public String encrypt(String plainText) throws Exception {
        byte[] encrypted = newCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Base64 密文解密，返回 UTF-8 明文
     */
    public String decrypt(String cipherText) throws Exception {
        byte[] encrypted = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] plain = newCipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
        return new String(plain, UTF_8);
    }

    /**
     * A Cipher keeps state between calls and is not thread-safe, so each call gets its own.
     */
    private Cipher newCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, keySpec, ivSpec);
        return cipher;
    }
}
