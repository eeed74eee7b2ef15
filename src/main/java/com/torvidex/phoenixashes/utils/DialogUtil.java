package com.torvidex.phoenixashes.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 旧版页面（TemplateActivity / OldBaseActivity）的加载进度框。
 * 与 model.util.DialogUtils 不同，这里只负责进度框。
 */
public final class DialogUtil {

    private static final String LOADING_MESSAGE = "正在加载，请稍候...";

    // 禁止构造
    private DialogUtil() {
    }

    /**
     * 创建并显示一个转圈的进度框；调用者保存返回值，之后用 show()/dismiss() 复用。
     * 点击外部不消失，返回键可以关闭。
     */
    public static Dialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(LOADING_MESSAGE);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
