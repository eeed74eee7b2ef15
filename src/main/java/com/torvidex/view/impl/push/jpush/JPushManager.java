/*
 * Eager singleton that wraps JPush SDK calls against the application context: it initialises the
 * SDK with debug output off, registers or clears the device alias, and stops, resumes or queries
 * the push service. stopPush first has the receiver report the disconnected state to the server
 * and only then stops the SDK.
 */
package com.torvidex.view.impl.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.connection.MD5Util;

import java.util.Set;

/**
 * 推送管理类
 */
public class JPushManager {

    private static JPushManager sInstance = new JPushManager();

    private JPushManager() {}

    /**
     * Returns the one instance created when the class loads; the private constructor prevents any
     * other.
     */
    public static JPushManager getPushManager() {
        return sInstance;
    }

    @Deprecated
    public void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(TorviDexApp.getTorviDexApp());
    }

    public void initPush(Context context) {
        //设置false，关闭调试
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    public void setAlias(String alias) {
        // The alias is registered as the MD5 hash of the given value from MD5Util, not as the
        // value itself.
        String newAlias = md5Alias(alias);
        JPushInterface.setAlias(TorviDexApp.getTorviDexApp(), newAlias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }


    public void clearAlias() {
        JPushInterface.setAlias(TorviDexApp.getTorviDexApp(), "", new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }

    public void stopPush() {
        // Order matters: the server is told the driver's socket is off (pushType set to 0, so a
        // failed report is not retried) before the SDK itself stops.
        MyJPushReceiver.stopPushService();
        JPushInterface.stopPush(TorviDexApp.getTorviDexApp());
    }

    public void resumePush() {
        JPushInterface.resumePush(TorviDexApp.getTorviDexApp());
    }

    public boolean isPushStopped() {
        return JPushInterface.isPushStopped(TorviDexApp.getTorviDexApp());
    }

    private String md5Alias(String alias) {
        return MD5Util.getMD5Str(alias);
    }

}
