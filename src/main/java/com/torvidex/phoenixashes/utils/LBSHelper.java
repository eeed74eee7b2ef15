/*
 * Wraps Baidu's LocationClient so that callers receive locations through LBSCallBack, while one
 * shared instance tracks which clients have a listener registered. startLocate configures and
 * starts a client and records it in mClientMap together with its MyBDLocationListener. stopLocate,
 * or the listener itself after the first fix in one-shot mode, unregisters that listener, removes
 * the map entry and stops the client. The map entry lets both of these stopping paths find the
 * listener, and it keeps a client from being registered twice.
 */
package com.torvidex.phoenixashes.utils;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 懒汉的静态单例模式
 * 基于百度地图的helper工具类
 */

public class LBSHelper {

    /**
     * 10000 ms, used by the two-argument startLocate.
     */
    private static final int DEFAULT_SPAN_TIME = 10 * 1000;

    //locationClient hashcode
    public static final String LOCATION_CLIENT_HASHCODE = "locationClient->hashcode:";

    private MyLogger myLogger = MyLogger.getLogger(LBSHelper.class.getSimpleName());

    //定位客户端与其监听者的映射
    private Map<LocationClient, MyBDLocationListener> mClientMap;

    private static LBSHelper single = null;

    //单例模式
    public static synchronized LBSHelper getInstance() {
        if (single == null) {
            single = new LBSHelper();
        }
        return single;
    }

    //构造函数私有化
    private LBSHelper() {
        mClientMap = new HashMap<>();
    }


    /**
     * 只执行一次定位
     * @param callBack
     */
    public void startOnceLocate(@NonNull LBSCallBack callBack){
        try {
            // Each call makes a new client, and span 0 selects one-shot mode; failures are logged
            // and passed to onError instead of being thrown.
            startLocate(0, callBack, new LocationClient(TorviDexApp.getTorviDexApp().getApplicationContext()));
        } catch (Exception e) {
            myLogger.e(e);
            callBack.onError(e);
        }
    }

    public void startLocate(LBSCallBack callBack, LocationClient locationClient) {
        startLocate(DEFAULT_SPAN_TIME, callBack, locationClient);
    }

    /**
     * 开始定位请求
     * @param spanTime 时间间隔
     * @param myBdLocationListener 定位监听者
     * @param locationClient 定位客户端
     */
    public void startLocate(final int spanTime, LBSCallBack myBdLocationListener, LocationClient locationClient){
        if (locationClient != null){
            LocationClientOption option = new LocationClientOption();
            boolean isOnceLocation = false;
            // Only spans above 1000 ms set periodic scanning; 1000 or less, including 0, leaves
            // the span unset and marks the listener one-shot, so it stops the client after the
            // first result.
            if (spanTime > 1000){
                option.setScanSpan(spanTime);
            } else {
                isOnceLocation = true;
            }
            MyBDLocationListener bdLocationListener = new MyBDLocationListener(myBdLocationListener, locationClient, isOnceLocation);
            // For a client already in the map the new listener is dropped, so the callback and
            // one-shot flag from the first startLocate on that client stay in force until
            // stopLocate.
            if (mClientMap != null && !mClientMap.containsKey(locationClient)){
                locationClient.registerLocationListener(bdLocationListener); //注册监听函数
                mClientMap.put(locationClient, bdLocationListener);
            }
            option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            option.setOpenGps(true);
            option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果，可以在BDLocation
            option.setIsNeedLocationDescribe(true);
            option.setCoorType("bd09ll"); //设置坐标类型
            option.disableCache(true);//禁止启用缓存定位
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationClient.setLocOption(option);

            // The client is started before requestLocation; the returned code is only logged, and
            // codes other than 0, 1, 2 and 6 produce no log at all.
            locationClient.start();
            int res = locationClient.requestLocation();
            switch (res) {
                case 0:
                    myLogger.i( LOCATION_CLIENT_HASHCODE + locationClient.hashCode()
                            + " message:离线定位请求成功");
                    break;
                case 6:
                    myLogger.w(LOCATION_CLIENT_HASHCODE + locationClient.hashCode()
                            + " message:两次请求时间太短");
                    break;
                case 2:
                    myLogger.w(LOCATION_CLIENT_HASHCODE + locationClient.hashCode()
                            + " message:无监听函数");
                    break;
                case 1:
                    myLogger.w(LOCATION_CLIENT_HASHCODE + locationClient.hashCode()
                            + " message:service没有启动");
                    break;
            }
            // onStartLocate fires right after the request, whatever code it returned.
            if(myBdLocationListener != null) {
                myBdLocationListener.onStartLocate();
            }
        }
    }

    /**
     * 停止百度地图定位
     */
    public void stopLocate(LocationClient locationClient){
        // Clients not started through this helper are ignored, because there is no listener to
        // look up for them.
        if (locationClient != null && mClientMap != null && mClientMap.containsKey(locationClient)){
            locationClient.unRegisterLocationListener(mClientMap.get(locationClient)); //注销掉监听
            mClientMap.remove(locationClient);
            locationClient.stop(); //停止定位服务
        }
    }
    //百度地图本身的Locationlistener，方便释放定位资源，通知调用者的接口
    private class MyBDLocationListener implements BDLocationListener {

        /**
         * The class is inner (non-static) so it can reach the helper's mClientMap when it cleans
         * up after a one-shot fix.
         */
        private LBSCallBack callBack;
        private LocationClient locationClient;
        //是否是一次性的定位，主要根据情况去释放定位资源
        private boolean isOnceLocation;

        public MyBDLocationListener(LBSCallBack callBack, LocationClient locationClient, boolean isOnceLocation) {
            this.callBack = callBack;
            this.locationClient = locationClient;
            this.isOnceLocation = isOnceLocation;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //这里的代码是重点 都是执行在bdlocation接受到后才会执行的，那么我们就可以写自己的回调和其他异常捕捉代码了
            if (callBack != null){
                callBack.onReceive(bdLocation);
            }
            // The callback gets the location before cleanup; periodic listeners skip this block
            // and keep running until stopLocate.
            if (isOnceLocation && mClientMap != null && mClientMap.containsKey(locationClient) ){
                locationClient.unRegisterLocationListener(mClientMap.get(locationClient)); //注销掉监听
                mClientMap.remove(locationClient);
                locationClient.stop(); //停止定位服务
            }
        }

        /**
         * Hotspot messages are not passed on to the callback.
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * 调用者接受定位回调的接口类
     */
    public interface LBSCallBack{

        /**
         * 开始定位
         */
        void onStartLocate();

        /**
         * 接受坐标变化
         * @param location
         */
        void onReceive(BDLocation location);

        /**
         * 报错，执行结束
         * @param e
         */
        void onError(Exception e);
    }



}
