/*
 * Home screen shown after login, where the driver reaches orders and the work menu. onCreate binds
 * the views, builds the presenter and starts the location service. It also makes the title-bar
 * left button a way back to login. Each onResume checks GPS and, if that passes, asks the
 * presenter for a pre-check. The presenter answers through the View callbacks.
 * onCheckSubmitCompleted either loads the menu or prompts for the vehicle inspection.
 * onLoadSucceed fills the grid and the two fixed buttons. onUpdateUnconfirmedOrderCompleted shows
 * the unconfirmed-order count, and onStartedWork opens the on/off-work screen.
 */
package com.torvidex.phoenixashes.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.service.BaiduLocaionService;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.graborder.GrabNewOrderActivity;
import com.torvidex.phoenixashes.main.adapter.HomePageAdapter;
import com.torvidex.phoenixashes.main.contract.HomePageContract;
import com.torvidex.phoenixashes.main.presenter.HomePagePresenter;
import com.torvidex.phoenixashes.myorder.activity.MyOrderActivity;
import com.torvidex.view.impl.login.GpsAlertActivity;
import com.torvidex.view.impl.login.main.vehiclesdailycheck.VehicleInspectionActivity;
import com.torvidex.view.impl.login.offwork.OnOffWorkActivity;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.appbar.AppBarHelper;
import com.melsatro.ehibaseui.component.appbar.Style;
import com.melsatro.ehibaseui.component.dialog.EhiSimpleConfirmDialog;

import java.util.List;
import java.util.Map;

public class HomePageActivity extends BaseActivity<HomePageContract.Presenter> implements HomePageContract.View{

    /**
     * Extra read in onNewIntent: when it is true and the intent carries FLAG_ACTIVITY_CLEAR_TOP,
     * this screen finishes.
     */
    public static final String NEED_KILL_APP_PROCESS_TAG = "need_kill_app_process_tag";
    private static final String CHECK_SUBMIT_DIALOG_TAG = "check_submit_dialog";//check not submit dialog tag
    /**
     * Filled by a HomePageAdapter in onLoadSucceed from the bottom menu labels.
     */
    @BindView(R.id.gv_home_page_btn_list)
    GridView gvHomePageBtnList;
    @BindView(R.id.ehiTitleBar)
    EhiTitleBar ehiTitleBar;

    /**
     * Its icon and enabled state come from the load result, and its text shows the
     * unconfirmed-order count.
     */
    @BindView(R.id.btn_my_order)
    TextView btnMyOrder;
    @BindView(R.id.btn_grab_order)
    TextView btnGrabOrder;
    @BindView(R.id.imageView3)
    ImageView imageView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        AppBarHelper.with(this)
                .setStatusBarStyle(Style.TRANSLUCENCE)
                .apply();
        // Must follow setContentView, because binding looks up these ids in the layout just set.
        ButterKnife.bind(this);
        // The instance is not kept in a local; later calls go through the inherited presenter
        // field.
        new HomePagePresenter(this,dialogFactory);
        // The driver is logged in and the permissions are granted: keep TorviDexApp.lat/lng
        // fresh and post the position every 30 s (BaiduLocaionService).
        startService(new Intent(this, BaiduLocaionService.class));
        ehiTitleBar.setLeftBtnClickListener(new EhiTitleBar.TitleBarLeftBtnOnClickListener() {
            @Override
            public void onTitleBarLeftBtnClick(View v) {
                // IS_CLOSE_AUTO_LOGIN true makes LoginActivity prefill saved credentials without
                // logging in again, and finish drops the home screen from the stack.
                Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                intent.putExtra(LoginActivity.IS_CLOSE_AUTO_LOGIN, true);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each return to the foreground, so coming back from GpsAlertActivity or
        // VehicleInspectionActivity repeats the GPS check and the pre-check.
        if (checkGps()) {
            presenter.driverPreCheck();
        }
    }

    /**
     * Returns false only when the GPS provider is off and the API level is 17 or higher, after
     * launching GpsAlertActivity; below 17 it returns true even with GPS off.
     */
    private boolean checkGps() {
        boolean isOpen = true;
        boolean isGPS = false;

        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = false;
        }else{
            isGPS = true;
        }
        if(!isGPS && Build.VERSION.SDK_INT >= 17){
            Intent intent = new Intent();
            intent.setClass(TorviDexApp.getTorviDexApp(), GpsAlertActivity.class);
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TorviDexApp.getTorviDexApp().startActivity(intent);
            isOpen = false;
        }else {
            isOpen = true;
        }
        return isOpen;
    }


    /**
     * The maps are keyed by menu label: one gives a drawable resource id, the other whether the
     * staff member may use that entry.
     */
    @Override
    public void onLoadSucceed(Map<String,Integer> btnListInfoMapping
                                ,Map<String, Boolean> staffPermission
                                ,List<String> bottomMenuList) {
        AbstractEhiListAdapter<String> adapter = new HomePageAdapter(bottomMenuList, this,
                btnListInfoMapping,staffPermission,gvHomePageBtnList);
        gvHomePageBtnList.setAdapter(adapter);

        // Both fixed buttons use the same label keys as the grid; a missing key yields null, and
        // unboxing it into initBtnInfo's int or boolean throws NullPointerException.
        initBtnInfo(btnMyOrder,btnListInfoMapping.get("我的订单"),
                staffPermission.get("我的订单"));
        initBtnInfo(btnGrabOrder,btnListInfoMapping.get("抢单"),
                staffPermission.get("抢单"));

    }

    /**
     * Puts the drawable above the text at its intrinsic size and enables or disables the button by
     * permission.
     */
    private void initBtnInfo(TextView btn,int btnTopDrawable,boolean enable){
        Drawable drawable = getResources().getDrawable(btnTopDrawable);
        btn.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        btn.setEnabled(enable);
    }

    @Override
    public void onCheckSubmitCompleted(boolean isSubmit) {
        // A submitted check goes straight to loading the menu; otherwise the prompt's button opens
        // the inspection screen, and the next onResume runs the pre-check again.
        if(isSubmit){
            presenter.load();
        }else{
            dialogFactory.showPromptMessage(getResources().getString(R.string.main_car_daily_check), CHECK_SUBMIT_DIALOG_TAG, new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
                @Override
                public void onClickDialogBtn(View v) {
                    Intent intent = new Intent();
                    intent.setClass(HomePageActivity.this, VehicleInspectionActivity.class);
                    startActivity(intent);
                }
            },false);
        }
    }

    @Override
    public void onUpdateUnconfirmedOrderCompleted(int num) {
        // Zero or a negative count restores the plain label; for example, num 3 becomes "3" in the
        // format string, which is then rendered as HTML.
        if(num<=0){
            btnMyOrder.setText(getResources().getText(R.string.main_home_page_label_my_order));
        }else{
            String text = String.format(getString(R.string.main_unconfirm_order),String.valueOf(num));
            setHtmlTextToTextView(btnMyOrder, text);
        }
    }

    private void setHtmlTextToTextView(@NonNull TextView target, String htmlString) {
        // From API 24 (N) Html.fromHtml needs a mode flag; older versions have only the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            target.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            target.setText(Html.fromHtml(htmlString));
        }
    }

    @Override
    public void onStartedWork() {
        Intent intent = new Intent();
        intent.setClass(this, OnOffWorkActivity.class);
        // ON_OFF_WORK 1 is passed to OnOffWorkActivity, which is started for a result with request
        // code 0.
        intent.putExtra("ON_OFF_WORK", 1);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btn_my_order)
    void clickMyOrder(){
        startActivity(new Intent(HomePageActivity.this,MyOrderActivity.class));
    }

    @OnClick(R.id.btn_grab_order)
    void clickGrabOrder(){
        startActivity(new Intent(HomePageActivity.this,GrabNewOrderActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both conditions are required; an intent with only the flag or only the extra does
        // nothing beyond super.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && intent.getBooleanExtra(NEED_KILL_APP_PROCESS_TAG, false)) {
            finish();
        }
    }
}
