package com.torvidex.view.impl.longcharter.uploadtable.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.melsatro.ehibaseui.component.EhiDrawingBoard;

/**
 * 签名板（SignerActivity 的 sign_view）。
 * The drawing itself is the UI library's EhiDrawingBoard; this class only gives SignerActivity
 * the names it calls.
 */
public class SignerView extends EhiDrawingBoard {

	public SignerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 清除签名
	 */
	public void clear() {
		clearCanvas();
	}

	/**
	 * 签名位图（画布背景色 + 笔迹）
	 */
	public Bitmap getBitMap() {
		return getBaseBitmap();
	}
}
