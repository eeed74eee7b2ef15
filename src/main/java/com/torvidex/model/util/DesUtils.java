package com.torvidex.model.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密工具: DES/CBC/PKCS5Padding, 密钥取 key 的前 8 个字节, 向量与密钥相同,
 * 密文用 Base64(不换行)编码成文本, 可直接拼进 URL 参数或请求体.
 */
public class DesUtils {

	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	private DesUtils() {
	}

	/**
	 * DES 加密
	 *
	 * @param key   密钥, 至少 8 个字节
	 * @param plain 明文
	 * @return Base64 编码的密文
	 */
	public static String encode(String key, String plain) {
		try {
			byte[] keyBytes = key.getBytes(CHARSET);
			DESKeySpec keySpec = new DESKeySpec(keyBytes);
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, DESKeySpec.DES_KEY_LEN);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			byte[] encrypted = cipher.doFinal(plain.getBytes(CHARSET));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// 密钥不足 8 字节等无效参数
			throw new IllegalArgumentException("DES 加密失败", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
