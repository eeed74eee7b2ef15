package com.torvidex.phoenixashes.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.torvidex.app.TorviDexApp;

/**
 * 用户体验相关的检查：网络、相机、SD卡是否可用，防止按钮连点，跳转到应用详情设置页。
 */
public final class UEUtil {

    /**
     * 两次点击间隔小于该值（毫秒）视为连点
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    // 禁止构造
    private UEUtil() {
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean checkNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) TorviDexApp.getTorviDexApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 相机是否可用：没有相机权限，或打开相机失败（被占用、没有后置相机）时返回 false。
     * 打开成功后立即释放。
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        if (ContextCompat.checkSelfPermission(TorviDexApp.getTorviDexApp(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 是否为连点：距上一次（未被判为连点的）点击不足 500 毫秒返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * SD卡（外部存储）是否不可用：未挂载或挂载为只读时返回 true
     */
    public static boolean isSDCardCanNotUse() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 打开本应用的系统详情设置页（用户可在此开启权限），并返回所用的 Intent
     */
    public static Intent getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return intent;
    }
}
