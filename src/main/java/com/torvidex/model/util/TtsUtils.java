package com.torvidex.model.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报工具(系统 TextToSpeech, 中文). 引擎初始化是异步的, 初始化完成前要播报的内容
 * 会在初始化成功后播出(只保留最后一条).
 */
public class TtsUtils implements TextToSpeech.OnInitListener {

	private static TtsUtils instance;

	private static MyLogger log = MyLogger.getLogger("TtsUtils");

	private TextToSpeech textToSpeech;
	/** 引擎是否已就绪 */
	private boolean ready = false;
	/** 就绪前等待播报的内容 */
	private String pendingText;

	private TtsUtils(Context context) {
		textToSpeech = new TextToSpeech(context, this);
	}

	/**
	 * 获取实例, 使用 Application 的 Context, 不持有调用的 Activity.
	 */
	public static synchronized TtsUtils getInstance(Context context) {
		if (instance == null) {
			instance = new TtsUtils(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onInit(int status) {
		synchronized (this) {
			if (status != TextToSpeech.SUCCESS || textToSpeech == null) {
				log.e("语音引擎初始化失败:" + status);
				pendingText = null;
				return;
			}
			int result = textToSpeech.setLanguage(Locale.CHINA);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				log.e("语音引擎不支持中文:" + result);
			}
			ready = true;
			if (pendingText != null) {
				speak(pendingText);
				pendingText = null;
			}
		}
	}

	/**
	 * 播报文字, 打断正在播报的内容
	 *
	 * @param text 要播报的文字
	 */
	public synchronized void TTS(String text) {
		if (text == null || textToSpeech == null) {
			return;
		}
		if (ready) {
			speak(text);
		} else {
			pendingText = text;
		}
	}

	/**
	 * 停止播报并释放引擎, 之后 getInstance 会重新创建
	 */
	public void destroy() {
		synchronized (TtsUtils.class) {
			if (instance == this) {
				instance = null;
			}
		}
		synchronized (this) {
			if (textToSpeech != null) {
				textToSpeech.stop();
				textToSpeech.shutdown();
				textToSpeech = null;
			}
			ready = false;
			pendingText = null;
		}
	}

	@SuppressWarnings("deprecation")
	private void speak(String text) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
		} else {
			textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}
