package com.torvidex.model.connection;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具: 对字符串(UTF-8 字节)计算 MD5, 返回 32 位小写十六进制串.
 * 旧接口请求头 Authorization 用它对 "密钥 + url" 签名, 推送别名也用它生成.
 */
public class MD5Util {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private MD5Util() {
	}

	/**
	 * 计算字符串的 MD5 值.
	 *
	 * @param str 原文, null 按空串处理
	 * @return 32 位小写十六进制摘要
	 */
	public static String getMD5Str(String str) {
		if (str == null) {
			str = "";
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] digest = messageDigest.digest(str.getBytes("UTF-8"));
			char[] hex = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException e) {
			// 每个 Java 平台都必须提供 MD5 与 UTF-8, 走到这里说明运行环境不完整.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
