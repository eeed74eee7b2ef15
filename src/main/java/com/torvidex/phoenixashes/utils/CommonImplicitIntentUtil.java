/*
 * Builds implicit Intents for the system dialer, for a direct phone call and for an SMS composer.
 * Each factory runs the same emptiness check and returns null instead of an Intent when a required
 * string is null or empty, so callers must null-check before starting an activity.
 */
package com.torvidex.phoenixashes.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * 声明一些哪些是系统常用应用的Intent启动的API
 */
public class CommonImplicitIntentUtil {


    /**
     * 获取拨号界面应用的Intent，需用户点击确认拨号
     * @param phoneNumber 电话号码
     * @return 号码为空时返回null
     */
    public static Intent createDialPhoneNumber(String phoneNumber) {
        Intent intent = null;
        // The number goes after "tel:" without encoding, so "12345" becomes the data URI
        // tel:12345.
        if (!checkStringNull(phoneNumber, "电话号码不得为空")) {
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
        }
        return intent;
    }

    /**
     * 获取发送拨号的Intent
     * @param phoneNumber 电话号码
     * @return 号码为空时返回null
     */
    public static Intent createCallPhoneNumber(String phoneNumber) {
        Intent intent = null;
        if (!checkStringNull(phoneNumber, "电话号码不得为空")) {
            // ACTION_CALL dials at once without asking the user, which Android allows only when
            // the app holds the CALL_PHONE permission.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
        }
        return intent;
    }


    /**
     * 创建短信内容
     * @param phoneNumber 电话号码
     * @param content 短信内容
     * @param attachment 附件
     * @return 号码或内容为空时返回null
     */
    public static Intent composeMmsMessage(@NonNull String phoneNumber, @NonNull String content, @Nullable Uri attachment){
        Intent intent = null;
        // Both strings must be non-empty; an empty body returns null even when a number is given.
        if (!checkStringNull(content, "短信内容不得为空") && !checkStringNull(phoneNumber, "电话号码不得为空")) {
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", content);
            if (attachment != null) {
                intent.putExtra(Intent.EXTRA_STREAM, attachment);
            }
        }
        return intent;
    }

    /**
     * True means null or zero length; a whitespace-only string such as " " counts as present.
     */
    private static boolean checkStringNull(String str, String excetionMessage) {
        return TextUtils.isEmpty(str);
    }

}
