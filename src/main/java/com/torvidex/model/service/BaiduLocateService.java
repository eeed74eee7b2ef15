/*
 * Takes one location fix with the Baidu client in battery-saving mode without GPS, then stops the
 * client until the next start command. The "type" extra of each start decides what the fix is used
 * for. "arrive" and "finish" write the coordinates into the current order's car detail record and
 * into saved preferences. While certain order or journey screens are in front, the fix is also
 * broadcast to them. A null location falls back to BaiduLocaionService's static coordinates.
 */
package com.torvidex.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.CarDetailInfo;
import com.torvidex.model.util.ActivityStack;
import com.torvidex.model.util.YHYYUtils;

/**
 * 百度单次定位服务
 */
@Deprecated
public class BaiduLocateService extends Service {

    /**
     * Created in onCreate and stopped by the listener after each callback; the next start command
     * starts it again.
     */
    private LocationClient mLocationClient = null;
    //声明mListener对象，定位监听器
    private BDLocationListener myListener = new LocationListener();
    /**
     * Kept between starts, so a start with a null intent reuses the previous type.
     */
    private String mType = "";
    /**
     * Set once the arrival broadcast is sent, so later callbacks in the same request do not send
     * it again; startLocation clears it.
     */
    private boolean isAlertShow;

    public BaiduLocateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isAlertShow = false;
        mLocationClient = new LocationClient(TorviDexApp.getTorviDexApp());
        initLocation();
        mLocationClient.registerLocationListener(myListener);

    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the client is stopped, so no callback arrives after
        // destruction.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mType = intent.getStringExtra("type");
        }
        startLocation(mType);
        return super.onStartCommand(intent, flags, startId);
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//是否获取地址信息
        option.setProdName("Ehai");//设置产品线名称
        option.setOpenGps(false);//是否打开GPS
        option.setIgnoreKillProcess(false);
        // A span of 0 requests a single fix per start instead of periodic updates.
        option.setScanSpan(0);  //扫描间隔
        option.setLocationNotify(false);
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置省电定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setAddrType("all");//返回所有地址信息
        mLocationClient.setLocOption(option);
    }

    /**
     * Clearing the flag lets each new request raise one arrival broadcast.
     */
    private void startLocation(String type) {
        mType = type;
        isAlertShow = false;
        mLocationClient.start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only "arrive" (pickup point) and "finish" (destination) store anything. The car detail
     * record is updated only when the user's conf is non-empty, while the preference copy is saved
     * in either case.
     */
    private void setValue(double latitude, double longitude, String type) {
        if ("arrive".equals(type)) {
            String conf = DaoUtils.getUserInfoDaoInstance(getApplicationContext()).queryUserInfo().getConf();
            if (conf != null && !"".equals(conf)) {
                CarDetailInfo info = DaoUtils.getCarDetailDao(getApplicationContext()).getCarDetailInfo(conf);
                info.setPuLat(latitude);
                info.setPuLng(longitude);
                DaoUtils.getCarDetailDao(getApplicationContext()).update(info);

            }
            YHYYUtils.saveDriverArriveLocation(getApplicationContext(), latitude, longitude);
        }else if("finish".equals(type)) {
            String conf = DaoUtils.getUserInfoDaoInstance(getApplicationContext()).queryUserInfo().getConf();
            if (conf != null && !"".equals(conf)) {
                CarDetailInfo info = DaoUtils.getCarDetailDao(getApplicationContext()).getCarDetailInfo(conf);
                info.setDestLat(latitude);
                info.setDestLng(longitude);
                DaoUtils.getCarDetailDao(getApplicationContext()).update(info);

            }
            YHYYUtils.saveDriverFinishLocation(getApplicationContext(), latitude, longitude);
        }
    }

    /**
     * 实现实位回调监听
     */
    public class LocationListener implements BDLocationListener {

        //监听函数，有更新位置的时候，会自动调用
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With a null location, the else branch stores the other service's last coordinates,
            // which are 0.0 when no fix is pending there.
            if (location != null) {
                if (location != null && (BDLocation.TypeGpsLocation == location.getLocType()
                        || BDLocation.TypeNetWorkLocation == location.getLocType()
                        || BDLocation.TypeOffLineLocation == location.getLocType())) {
                    // The broadcast target depends on the foreground activity: order screens get
                    // one only for "arrive", journey screens get one for any type.
                    if(ActivityStack.getRunningActivityName(getApplicationContext()).equals("com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity") || ActivityStack.getRunningActivityName(getApplicationContext()).equals("com.torvidex.view.impl.login.main.myorder.detail.ExpectedTimeActivity")){
                        if ("arrive".equals(mType)) {
                            // 还没拒绝 不能重复弹dialog
                            if (isAlertShow) {
                                return;
                            }
                            Intent intent = new Intent(
                                    "com.torvidex.view.impl.login.main.myorder.detail.dealorder");
                            intent.putExtra("latitude", location.getLatitude());
                            intent.putExtra("longitude", location.getLongitude());
                            intent.putExtra("type", mType);
                            isAlertShow = true;
                            sendBroadcast(intent);
                        }
                    } else if(ActivityStack.getRunningActivityName(getApplicationContext()).equals("com.torvidex.view.impl.longcharter.workingcalendar.FillInInformationActivity")
                            || ActivityStack.getRunningActivityName(getApplicationContext()).equals("com.torvidex.view.impl.longcharter.workingcalendar.journey.FillJourneyActivity")){
                        Intent intent = new Intent(
                                "com.torvidex.view.impl.longcharter.workingcalendar.FillInInformationActivity");
                        intent.putExtra("latitude", location.getLatitude());
                        intent.putExtra("longitude", location.getLongitude());
                        intent.putExtra("type", mType);
                        sendBroadcast(intent);
                    }

                    // Any accepted fix is stored, whatever screen is in front; other fix types
                    // store nothing.
                    setValue(location.getLatitude(), location.getLongitude(), mType);
                }

            }else {
                setValue(BaiduLocaionService.latitude, BaiduLocaionService.longitude, mType);
            }
            // Stops after every callback, accepted or not, so each start gives at most one result.
            mLocationClient.stop();
        }

        /**
         * Hotspot messages are ignored.
         */
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
