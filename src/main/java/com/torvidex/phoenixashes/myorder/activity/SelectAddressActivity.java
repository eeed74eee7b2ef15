/*
 * Lets the user choose an address on a Baidu map and returns it to the caller. A GeoCoder turns a
 * city into a point and a point into nearby POIs. A city from the intent or from the city list is
 * geocoded. Without one, the presenter locates the device. Both routes, and every map move, end in
 * a reverse geocode whose POI list fills the list view. Picking a POI, from the list or from the
 * search dialog, returns its address and city through setResult and finishes. Map lifecycle calls
 * are forwarded to the MapView.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.myorder.adapter.PoiAdapter;
import com.torvidex.phoenixashes.myorder.component.SearchAddressDialog;
import com.torvidex.phoenixashes.myorder.contract.SelectAddressContract;
import com.torvidex.phoenixashes.myorder.logicEnum.CityEnum;
import com.torvidex.phoenixashes.myorder.presenter.SelectAddressPresenter;

import java.util.List;

/**
 * Description: 选择地址界面
 */
public class SelectAddressActivity extends BaseActivity<SelectAddressContract.Presenter> implements SelectAddressContract.View{
    public static final String SELECT_ADDRESS_TAG = "select_address_tag";
    public static final String SELECT_CITY_TAG = "select_city_tag";
    /**
     * Sent as the result code in setResult, not used as a request code, so callers compare
     * resultCode against it.
     */
    public static final int SELECT_ADDRESS_CODE = 1001;
    /**
     * Dialog tag shared by every geocode and location failure prompt.
     */
    public static final String LOCATION_FAIL_TAG = "location_fail_tag";
    public static final String SEARCH_ADDRESS_TAG = "search_address_tag";

    @BindView(R.id.iv_map_address_icon)
    ImageView ivMapAddressIcon;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_input_address)
    TextView tvInputAddress;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.lv_near_address)
    ListView lvNearAddress;
    @BindView(R.id.iv_retry_location)
    ImageView ivRetryLocation;


    /**
     * Created in initMapSearchConfig and read by the map move listener, which checks it for null.
     */
    private GeoCoder search;
    private BaiduMap baiduMap;
    /**
     * Built on the first POI result; later results refill the same adapter.
     */
    private PoiAdapter poiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        // initMapView installs the map listener before initMapSearchConfig creates the GeoCoder,
        // which is why that listener guards against a null search.
        new SelectAddressPresenter(this);

        //显示地图
        initMapView();
        //地图初始化配置
        initMapSearchConfig();
        //跳转进来的数据特殊处理
        Intent intent = getIntent();
        // A "transfer_city_tag" extra skips device location and geocodes that city; otherwise the
        // presenter's result arrives in onLocationSuccess or onLocationFail.
        if(intent != null && intent.hasExtra("transfer_city_tag")){
            String city = intent.getStringExtra("transfer_city_tag");
            onCityIsNotLocationResult(city);
        }else{
            presenter.onLocation();
        }
    }

    private void initMapView() {
        //地图配置
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false, null);
        baiduMap.setMyLocationConfiguration(configuration);
        mapView.showZoomControls(false);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Fires repeatedly while the map moves, so each intermediate center starts a
                // reverse geocode and the list follows whichever results arrive.
                if(!SelectAddressActivity.this.isFinishing() && search != null){
                    search.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                }
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });
    }

    private void initMapSearchConfig() {
        //地图接受数据的回调
        search = GeoCoder.newInstance();
        search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // On success the map is centered on the found point and that point is
                // reverse-geocoded so the list shows POIs around it.
                if(geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                    dialogFactory.showPromptMessage(getString(R.string.my_order_select_address_dialog_message_location_fail), LOCATION_FAIL_TAG);
                }else{
                    changeMapLocation(geoCodeResult.getLocation());
                    search.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
                if(reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                    dialogFactory.showPromptMessage(getString(R.string.my_order_select_address_dialog_message_location_fail), LOCATION_FAIL_TAG);
                }else{
                    //列表搜索中
                    initListConfig(reverseGeoCodeResult.getPoiList());
                }
            }
        });

    }

    private void initListConfig(final List<PoiInfo> poiInfoList) {
        // The adapter and the click listener are set up only on this first call; later calls just
        // replace the adapter's items.
        if(poiAdapter == null){
            poiAdapter = new PoiAdapter(poiInfoList, this);
            lvNearAddress.setAdapter(poiAdapter);
            //选择数据后回到填写页面
            lvNearAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PoiInfo poiInfo = poiInfoList.get(position);
                    Intent intent = new Intent();
                    // Address and name are joined with no separator.
                    intent.putExtra(SELECT_ADDRESS_TAG, poiInfo.address.concat(poiInfo.name));
                    String temp = poiInfo.city;
                    // A city ending in 市 loses that last character before being returned.
                    if(temp.endsWith("市")){
                        temp = temp.substring(0, temp.length() - 1);
                    }
                    intent.putExtra(SELECT_CITY_TAG, temp);
                    // The result code is SELECT_ADDRESS_CODE rather than RESULT_OK.
                    setResult(SELECT_ADDRESS_CODE, intent);
                    finish();
                }
            });
        }else{
            poiAdapter.clear();
            poiAdapter.addAll(poiInfoList);
        }
    }

    /**
     * 点击手动切输栏位
     * @param view
     */
    @OnClick(R.id.tv_input_address)
    public void clickInputAddress(View view){
        // The current city label goes to the dialog, and its pick comes back through
        // onSearchDialogItemClick.
        dialogFactory.showSearchAddressDialog(tvCity.getText().toString(), onSearchDialogItemClick, SEARCH_ADDRESS_TAG);
    }

    /**
     * 去选择城市
     * @param view
     */
    @OnClick(R.id.tv_city)
    public void clickSelectCity(View view){
        Intent intent = new Intent(this, CityListActivity.class);
        intent.putExtra(CityEnum.TAG, CityEnum.CITY);
        // The chosen city comes back in onActivityResult under CITY_LIST_REQUEST_CODE.
        startActivityForResult(intent, CityListActivity.CITY_LIST_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null city string under CITY_LIST_TAG is used.
        if(requestCode == CityListActivity.CITY_LIST_REQUEST_CODE
                && data != null
                && data.hasExtra(CityListActivity.CITY_LIST_TAG)
                && data.getStringExtra(CityListActivity.CITY_LIST_TAG) != null){
            String temp = data.getStringExtra(CityListActivity.CITY_LIST_TAG);
            onCityIsNotLocationResult(temp);
        }
    }

    private void onCityIsNotLocationResult(@NonNull String city) {
        // @NonNull only annotates; an empty city just logs and leaves the map and label unchanged.
        if(TextUtils.isEmpty(city)){
            myLogger.e("city为空");
        }else{
            // The city is geocoded with 市政府 appended as the address, and the result lands in
            // onGetGeoCodeResult. The label changes now, before that result arrives.
            search.geocode(new GeoCodeOption().city(city).address(city + "市政府"));
            tvCity.setText(city);
        }
    }

    /**
     * 点击重新定位
     * @param view
     */
    @OnClick(R.id.iv_retry_location)
    public void clickRetryLocation(View view){
        presenter.onLocation();
    }

    /**
     * 获取城市地址或者搜索后的地址回调
     */
    private SearchAddressDialog.OnItemClickListener onSearchDialogItemClick = new SearchAddressDialog.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, PoiInfo targetData) {
            // Packages the result like the list click, with the same address join, city trimming
            // and result code.
            Intent intent = new Intent();
            intent.putExtra(SELECT_ADDRESS_TAG, targetData.address.concat(targetData.name));
            String temp = targetData.city;
            if(temp.endsWith("市")){
                temp = temp.substring(0, temp.length() - 1);
            }
            intent.putExtra(SELECT_CITY_TAG, temp);
            setResult(SELECT_ADDRESS_CODE, intent);
            finish();
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the map view, then the GeoCoder only if it was created.
        mapView.onDestroy();
        if(search != null){
            search.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must be told of resume and pause along with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 定位成功
     * @param bdLocation
     */
    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        //检索地址, 拖动地图更新位置信息
        LatLng lat = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // Moves the map, then reverse-geocodes the same point to fill the list. The city label
        // falls back to a default string when the location has no city, and otherwise drops a
        // trailing 市.
        changeMapLocation(lat);
        search.reverseGeoCode(new ReverseGeoCodeOption().location(lat));
        if(TextUtils.isEmpty(bdLocation.getCity())){
            tvCity.setText(R.string.my_order_select_address_default_city);
        }else{
            String temp = bdLocation.getCity();
            if(temp.endsWith("市")){
                temp = temp.substring(0, temp.length() - 1);
            }
            tvCity.setText(temp);

        }
    }

    private void changeMapLocation(LatLng lat) {
        // Location data is set before my-location display is enabled, so the marker appears at
        // this point.
        MyLocationData locationData = new MyLocationData.Builder().latitude(lat.latitude).longitude(lat.longitude).build();
        baiduMap.setMyLocationData(locationData);
        baiduMap.setMyLocationEnabled(true);
        // Fixed zoom 17, used for both geocode and device location results.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(lat, 17.0F);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * 定位失败
     * @param throwable
     */
    @Override
    public void onLocationFail(Throwable throwable) {
        // Uses the same prompt and tag as the geocode failures.
        dialogFactory.showPromptMessage(getString(R.string.my_order_select_address_dialog_message_location_fail), LOCATION_FAIL_TAG);
    }
}
