/*
 * Startup screen that gates entry to login behind permissions, an app update check and config
 * loading. Each onResume checks permissions and, once they are granted, calls checkUpdate.
 * checkUpdate needs a network connection and runs UpdateAsyncTask. The task stores the parsed
 * server reply in baseResponseInfo on a background thread, and onPostExecute reads it on the main
 * thread. That code either hands off to UpdateManager or calls initConfig. initConfig loads city
 * and airport data through the presenter, or waits 3 seconds, before opening LoginActivity.
 * checkUpdate and onDestroy cancel a running task and the pending timer, so only the newest chain
 * navigates.
 */
package com.torvidex.phoenixashes.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.connection.Connection;
import com.torvidex.model.entity.PackageInfo;
import com.torvidex.model.entity.PackageInfoRespon;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.UpdateManager;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.data.source.remote.client.LogServer;
import com.torvidex.phoenixashes.main.contract.LauncherContract;
import com.torvidex.phoenixashes.main.presenter.LauncherPresenter;
import com.torvidex.phoenixashes.utils.RxTimerUtil;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;
import com.melsatro.ehibaseui.component.dialog.EhiSimpleConfirmDialog;
import com.melsatro.ehibaseui.util.PermissionHelper;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

/**
 * Launcher
 */
public class LauncherActivity extends BaseActivity<LauncherContract.Presenter> implements LauncherContract.View {

    /**
     * Only results with this code are handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 243;//需要请求的权限码
    /**
     * Recreated on every requestPermissions call, that is on every resume.
     */
    private PermissionHelper permissionHelper;//权限帮助类

    /**
     * Shared by the no-network prompts in initConfig and checkUpdate.
     */
    public static final String NET_WORK_STATE_TAG = "net_work_state_tag";//联网状态
    public static final String PERMISSION_DIALOG_TAG = "PERMISSION_DIALOG_TAG";//需要请求的权限

    /**
     * Written by UpdateAsyncTask.doInBackground and read in onPostExecute; when it is null or
     * unsuccessful, the flow goes on to initConfig.
     */
    private PackageInfoRespon baseResponseInfo = null;
    private int curVersionCode = -1;
    /**
     * Kept so that an unfinished check can be cancelled before a new one starts and when the
     * activity is destroyed.
     */
    private UpdateAsyncTask asyncTask;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        new LauncherPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // An empty result array, as when the request is interrupted, gives neither a toast
                // nor a finish.
                if (grantResults.length > 0) {
                    boolean hasPermissionDenied = false;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            hasPermissionDenied = true;
                            break;
                        }
                    }
                    // Every permission must be granted. A single denial shows a toast and closes
                    // the screen; with all granted, the onResume that follows the prompt starts.
                    if (hasPermissionDenied) {
                        ToastUtil.makeText(getString(R.string.toast_permissions));
                        finish();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on each resume, the whole chain restarts whenever the screen comes
        // back; checkUpdate first cancels the earlier task and timer.
        requestPermissions();
    }

    private void requestPermissions() {
        permissionHelper = PermissionHelper.newInstance(this);
        // Without a permission requirement, or with all permissions already held, it goes straight
        // to checkUpdate; otherwise a dialog asks first.
        boolean needPermission = permissionHelper.onlyCheckNeedPermission();

        if(!needPermission)
        {
            checkUpdate();
        }
        else{
            boolean hasPermission = permissionHelper.hasPermissions();
            if (hasPermission) {
                checkUpdate();
            }
            else{

                dialogFactory.showRequestPermissionDialog(new EhiConfirmDialog.ConfirmBtnListener() {
                    @Override
                    public void onClickLeftBtn(View v) {
                        //获取权限失败退出程序
                        System.exit(0);
                    }
                    @Override
                    public void onClickRightBtn(View v) {
                        // The answer arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_PERMISSION.
                        permissionHelper.requestAllPermissions(REQUEST_CODE_PERMISSION);
                    }
                });
            }
        }

    }


    /**
     * 初始化config
     */
    private void initConfig() {
        // Runs again on every retry from the network prompt or the error dialog.
        TorviDexApp.getTorviDexApp().initDeviceInfo();

        if (!UEUtil.checkNetworkState()) {
            dialogFactory.showPromptMessage(getString(R.string.main_dialog_message_init_config), NET_WORK_STATE_TAG, new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
                @Override
                public void onClickDialogBtn(View v) {
                    // The retry calls initConfig again, so the prompt reappears until a network is
                    // available.
                    initConfig();
                }
            },false,"已经开启网络");
        } else {
            // When the presenter reports that an update is needed, navigation waits for
            // onGetCityAirportSuccess or onGetCityAirportFail; otherwise only the timer leads on.
            if (presenter.isNeedUpdateCityAirport()) {
                presenter.getCityAirport();
            } else {
                //延时3秒进入登录界面
                RxTimerUtil.timer(3, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                        finish();
                    }
                },TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 获取机场城市信息成功
     */
    @Override
    public void onGetCityAirportSuccess() {
        startActivity(new Intent(LauncherActivity.this,LoginActivity.class));
        finish();
    }

    /**
     * 获取机场城市信息失败
     *
     * @param throwable
     */
    @Override
    public void onGetCityAirportFail(Throwable throwable) {
        // An ApiIOException shows its own message with no retry; any other failure offers a retry
        // that reruns initConfig.
        if (throwable instanceof ApiIOException) {
            dialogFactory.showNetErrorDialog(throwable.getMessage());
        } else {
            dialogFactory.showNetErrorDialog(getString(R.string.main_dialog_message_get_city_airport_fail),new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
                @Override
                public void onClickDialogBtn(View v) {
                    initConfig();
                }
            },getString(R.string.common_btn_retry));
        }
    }

    /**
     * 为了远程调试 debug
     */
    private void initDebug(){
        LogServer.init("192.168.5.105", 13579);
        LogServer.getInstance().startIfNotStart();
    }

    /**
     * 检测app版本更新
     */
    private void checkUpdate()
    {
        // Same prompt as in initConfig, but the retry reruns checkUpdate.
        if (!UEUtil.checkNetworkState()) {
            dialogFactory.showPromptMessage(getString(R.string.main_dialog_message_init_config), NET_WORK_STATE_TAG, new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
                @Override
                public void onClickDialogBtn(View v) {
                    checkUpdate();
                }
            },false,"已经开启网络");
        } else {
            // Connection.ver is stored statically and also passed to the task as its fallback
            // version name.
            Connection.ver = getResources().getString(R.string.versionName);
            curVersionCode = getResources().getInteger(R.integer.versionCode);
            // An unfinished earlier check is cancelled, and the pending login timer is stopped, so
            // two chains cannot both navigate.
            if(asyncTask!=null && asyncTask.getStatus() != AsyncTask.Status.FINISHED)
                asyncTask.cancel(true);
            RxTimerUtil.cancel();
            asyncTask = new UpdateAsyncTask();
            asyncTask.execute(Connection.ver);
        }
    }


    @Override
    protected void onDestroy() {
        //取消异步任务
        if(asyncTask!=null && asyncTask.getStatus() != AsyncTask.Status.FINISHED)
            asyncTask.cancel(true);
        super.onDestroy();
        // Stops a pending 3-second timer so LoginActivity is not started from a destroyed screen.
        RxTimerUtil.cancel();
    }

    /****
     * 异步联网检查版本更新
     */
    class UpdateAsyncTask extends AsyncTask<String, Void, PackageInfo>
    {
        @Override
        protected PackageInfo doInBackground(String... params) {

            String versionName;
            PackageManager packageManager = getPackageManager();

            // Takes the installed version name from PackageManager; on any failure it falls back
            // to params[0], the name from resources.
            try {
                android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                myLogger.e(e
                );
                versionName = params[0];
            }

            URLInfo urlInfo = OldURLFactory.getInstance().prepareURLForVresionCode(versionName);
            String urlAddr = urlInfo.getUrl();
            String requestRet = Connection.getConnection(urlAddr, 0, null);
            // A null reply or the connection's failure text, compared ignoring case, leaves
            // baseResponseInfo unchanged.
            if (requestRet == null || requestRet.equalsIgnoreCase("请求失败!")) {

            } else {
                Gson gson = new Gson();
                // A parse failure is only logged, so baseResponseInfo keeps whatever value it held
                // before.
                try {
                    baseResponseInfo = gson.fromJson(requestRet, PackageInfoRespon.class);
                }
                catch (Exception e)
                {
                    myLogger.e(e);
                }

            }
            // The result is always null; the outcome is passed through baseResponseInfo instead.
            return null;
        }

        @Override
        protected void onPostExecute(PackageInfo result) {

            // Only a successful response with data can start an update.
            // Every other case falls back to initConfig.
            if (baseResponseInfo != null && baseResponseInfo.isSuccess()) {
                PackageInfo packageInfo2 = baseResponseInfo.getData();
                if (packageInfo2 != null) {
                    String urlDown = packageInfo2.getCurrentVersionUrl();

                    myLogger.d("url down = "+urlDown);
                    String updateVersionCode = packageInfo2.getCurrentVersionNo();
                    String filename = "";
                    myLogger.d("update versionCode = "+updateVersionCode);

                    // When an update is needed, UpdateManager takes over and initConfig is not
                    // called, so this path does not lead on to login.
                    if(packageInfo2.isPadNeedUpdate()) {
                        UpdateManager updateManager = new UpdateManager(LauncherActivity.this, urlDown, filename,updateVersionCode);
                        updateManager.checkUpdateInfo();
                    }
                    else
                    {
                        initConfig();
                    }

                } else {
                    initConfig();
                }
            }
            else
            {
                //更新检查失败了
                initConfig();
            }

        }

    }

}
