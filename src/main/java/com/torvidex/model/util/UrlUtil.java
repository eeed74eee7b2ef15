/*
 * Looks up server addresses in the raw url properties resource and rereads it on every call.
 * getBaseUrl picks a key by environment name (DEMO, RELEASE or LOCAL) and by whether
 * isNewInterface finds the message id listed in a second raw resource. getUrl returns the value of
 * any key directly.
 */
package com.torvidex.model.util;

import android.content.Context;

import com.torvidex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 根据配置读取base_url
 */
public class UrlUtil {

	private Context mContext;
	
	public UrlUtil(Context context) {
		mContext = context;
	}
	
	public String getBaseUrl(String model, int messageType){
		Properties pro = new Properties();
		InputStream stream = mContext.getResources().openRawResource(R.raw.url);
		String urlStr = "";
		try {
			// If loading fails, the error is only printed and pro stays empty, so every lookup
			// below yields null.
			pro.load(stream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if("DEMO".equals(model)){//DEMO
			if (isNewInterface(messageType)) {//第5代协议
				urlStr = (String) pro.get("DEMO5_PRE_URL");
			}else {
				urlStr = (String) pro.get("DEMO_PRE_URL");
			}
		}
		else if("RELEASE".equals(model)){//准正式
			if (isNewInterface(messageType)) {//第5代协议
				urlStr = (String) pro.get("PRE_NEW_URL");
			}else {
				urlStr = (String) pro.get("PRE_URL");
			}
		}
		else if("LOCAL".equals(model)){//LOCAL
			if (isNewInterface(messageType)) {//第5代协议
				urlStr = (String) pro.get("LOCAL_NEW_URL");
			}else {
				urlStr = (String) pro.get("LOCAL_URL");
			}
		}
		// An unrecognised model returns the empty string, and a recognised model whose key is
		// absent returns null.
		return urlStr;
	}
	
	/**
	 * 读取 url 配置中 key 对应的地址（如 NEW_API_URL、INNER_API_URL、H5_URL、SOCKET_URL），不存在时返回 null
	 */
	public String getUrl(String key){
		Properties pro = new Properties();
		InputStream stream = mContext.getResources().openRawResource(R.raw.url);
		try {
			pro.load(stream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pro.getProperty(key);
	}

	/**
	 * 判断是否使用新协议
	 */
	private boolean isNewInterface(int msgId){
		Properties pro = new Properties();
		InputStream stream = mContext.getResources().openRawResource(R.raw.new_url_interface_list);
		try {
			try {
				pro.load(stream);
				// Only the presence of the id as a key matters; its value is ignored.
				Object newInterface = pro.get(String.valueOf(msgId));
				if (newInterface!=null) {
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			if (stream!=null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

}
