package com.torvidex.phoenixashes.data.source.remote.helper.encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5Padding 加解密。密钥与向量取调用方给出字符串的 UTF-8 字节，不足 16 字节的末尾补 0，
 * 超过 16 字节的截取前 16 字节。密文以 Base64（NO_WRAP）文本进出。
 */
public final class AESOperator {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BLOCK_SIZE = 16;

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
        this.keySpec = new SecretKeySpec(toBlock(key), ALGORITHM);
        this.ivSpec = new IvParameterSpec(toBlock(iv));
        // Initialising once here makes a cipher that cannot be set up fail now, in getInstance,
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
     * UTF-8 bytes of the text, zero-padded or cut to 16 bytes (a 16-byte text is used as is).
     */
    private static byte[] toBlock(String text) {
        return Arrays.copyOf(text.getBytes(UTF_8), BLOCK_SIZE);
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
