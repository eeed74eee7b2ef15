package com.torvidex.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.torvidex.R;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.source.DataSource;
import com.torvidex.phoenixashes.data.source.DataSourceRepository;
import com.torvidex.phoenixashes.utils.SystemUtil;
import com.torvidex.view.impl.push.jpush.JPushManager;

/**
 * The application: one instance for the whole process, holding the device facts, the position
 * of the last fix and the push/socket state that the screens and services share.
 */
public class TorviDexApp extends Application {

    private static TorviDexApp torviDexApp;

    /** Screen size in pixels and display density, filled by initDeviceInfo(). */
    public int Width;
    public int Height;
    public static float density;

    /** Last position, written by BaiduLocaionService and sent in the Accept header. */
    public double lat;
    public double lng;

    /** JPush connection state, written by MyJPushReceiver. */
    public static String socketStatus = "";
    /** Driver number of the logged-in driver and the socket address, written at login. */
    public static String driverNo = "";
    public static String ipAddress = "";

    private static String IMEI = "";
    private static String ICCID = "";

    /** Held from the start: the manifest's receivers may be made before onCreate runs. */
    public TorviDexApp() {
        torviDexApp = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushManager.getPushManager().initPush(this);
    }

    public static TorviDexApp getTorviDexApp() {
        return torviDexApp;
    }

    /**
     * The driver who logged in, built from the stored login response; null before any login.
     */
    public static UserInfo getUserInfo() {
        PasswordValidatingResponse response = torviDexApp.getValidatingResponse();
        return response == null ? null : PasswordValidatingResponse.responseConvertUserInfo(response);
    }

    public PasswordValidatingResponse getValidatingResponse() {
        return getDataSource().getPasswordValidatingResponse();
    }

    public DataSource getDataSource() {
        return DataSourceRepository.getInstance(this);
    }

    /**
     * Which server family the old API talks to: "DEMO", "RELEASE" or "LOCAL" (keys of res/raw/url),
     * from the setting dev_model.
     */
    public String getDevModel() {
        return getString(R.string.dev_model);
    }

    public void changeUserOnDutyStatus(boolean isOnDuty) {
        getDataSource().changeUserOnDutyStatus(isOnDuty);
    }

    /**
     * Reads the screen size, the density and the phone's IMEI and ICCID.
     */
    public void initDeviceInfo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;
        density = metrics.density;
        IMEI = SystemUtil.getIMEI(this);
        ICCID = SystemUtil.getICCID(this);
    }

    public static String getIMEI() {
        return IMEI;
    }

    public static String getICCID() {
        return ICCID;
    }

    public static int getWidth() {
        return torviDexApp.Width;
    }

    public static int getHeight() {
        return torviDexApp.Height;
    }
}
