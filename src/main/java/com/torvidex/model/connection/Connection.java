package com.torvidex.model.connection;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.model.util.MyLogger;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 旧接口的联网类.
 * <p>
 * 在调用者所在的(工作)线程上同步发出 HTTP 请求并返回响应正文; 不可在 UI 线程调用.
 * 请求头与 MyJPushReceiver.getHttpContent 相同: Content-Type 为 JSON, Authorization 为
 * MD5(密钥 + url), Accept 带版本号、渠道和当前经纬度. 失败时返回 {@link DialogUtils#NETWORK_EXCEPTION}.
 */
public class Connection {

	/** GET 请求 */
	private static final int HTTP_GET = 0;
	/** POST 请求 */
	private static final int HTTP_POST = 1;
	/** PUT 请求 */
	private static final int HTTP_PUT = 2;
	/** DELETE 请求 */
	private static final int HTTP_DELETE = 3;

	/** 连接超时和读取超时(毫秒) */
	private static final int TIMEOUT = 40000;

	private static String md5Key = "YOUR_MD5_KEY";

	/**
	 * 当前版本名, 启动页从 R.string.versionName 写入; 放进 Accept 请求头.
	 */
	public static String ver;

	private static MyLogger log = MyLogger.getLogger("Connection");

	/**
	 * 发送请求.
	 *
	 * @param msgType     消息类型(仅用于日志)
	 * @param absoluteUrl 完整地址
	 * @param httpType    0 GET, 1 POST, 2 PUT, 3 DELETE
	 * @param json        请求体, 为 null 时不发送请求体
	 * @return 响应正文, 失败返回 "请求失败!"
	 */
	public static String getConnection(int msgType, String absoluteUrl,
			int httpType, JSONObject json) {
		log.i("msgType:" + msgType + " method:" + httpType);
		return request(absoluteUrl, httpType, json);
	}

	/**
	 * 发送请求.
	 *
	 * @param absoluteUrl 完整地址
	 * @param httpType    0 GET, 1 POST, 2 PUT, 3 DELETE
	 * @param json        请求体, 为 null 时不发送请求体
	 * @return 响应正文, 失败返回 "请求失败!"
	 */
	public static String getConnection(String absoluteUrl, int httpType,
			JSONObject json) {
		return request(absoluteUrl, httpType, json);
	}

	private static String request(String absoluteUrl, int httpType, JSONObject json) {
		String method = getMethod(httpType);
		if (absoluteUrl == null || method == null) {
			log.e("无效的请求: url=" + absoluteUrl + " httpType=" + httpType);
			return DialogUtils.NETWORK_EXCEPTION;
		}
		HttpURLConnection conn = null;
		InputStream istream = null;
		BufferedReader reader = null;
		try {
			conn = (HttpURLConnection) new URL(absoluteUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Authorization", MD5Util.getMD5Str(md5Key + absoluteUrl));
			conn.setRequestProperty("Accept", getAcceptHeader());

			if (json != null) {
				byte[] body = json.toString().getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
					out.flush();
				} finally {
					out.close();
				}
			}

			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				log.e("请求失败, 响应码:" + code + " url:" + absoluteUrl);
				return DialogUtils.NETWORK_EXCEPTION;
			}
			istream = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(istream, "UTF-8"));
			StringBuilder strBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			return strBuilder.toString();
		} catch (Exception e) {
			log.e(e);
			return DialogUtils.NETWORK_EXCEPTION;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					log.e(e);
				}
			} else if (istream != null) {
				try {
					istream.close();
				} catch (IOException e) {
					log.e(e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String getMethod(int httpType) {
		switch (httpType) {
			case HTTP_GET:
				return "GET";
			case HTTP_POST:
				return "POST";
			case HTTP_PUT:
				return "PUT";
			case HTTP_DELETE:
				return "DELETE";
			default:
				return null;
		}
	}

	/**
	 * Accept 请求头: {version:'版本名',channelType:1,lat:纬度,lon:经度}
	 */
	private static String getAcceptHeader() {
		TorviDexApp app = TorviDexApp.getTorviDexApp();
		String version = ver;
		if (version == null) {
			version = app.getResources().getString(R.string.versionName);
		}
		double lat = app.lat;
		double lon = app.lng;
		return "{version:'" + version + "',channelType:1,lat:" + lat + ",lon:" + lon + "}";
	}
}
