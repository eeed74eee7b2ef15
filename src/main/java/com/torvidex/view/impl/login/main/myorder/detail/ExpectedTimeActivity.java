/*
 * Lets the user enter a mileage reading for an order and, in modes 4 and 8, a pick-up or drop-off
 * address, then hands the reading back to the calling screen through setResult. The init and deal*
 * overrides shape the screen from `type`, which init(TextView, TextView) reads from the intent, so
 * the other hooks depend on it being set first. Tapping the location text starts a single Baidu
 * location fix. onReceiveLocation fills the address field either directly or through the reverse
 * geocoding in getAddress, and stores the coordinates. On submit, the order shared in MapData
 * under "MY_ORDER_DETAIL" decides which car-detail row gets the entered address.
 */
package com.torvidex.view.impl.login.main.myorder.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.CarDetailInfo;
import com.torvidex.model.entity.OrderDetailsForHtml;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.service.BaiduLocaionService;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.abs.login.main.myorder.detail.ExpectedTimeAbstractActivity;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ExpectedTimeActivity extends ExpectedTimeAbstractActivity implements BDLocationListener{

	/**
	 * Intent extra key for the screen mode; when the extra is absent, init falls back to 3.
	 */
	public static final String EDIT_TYPE = "EDIT_TYPE";

	/**
	 * Result extra keys: the SHORT key is filled only in mode 3, and the INT key in modes 4, 5 and
	 * 8.
	 */
	public static final String EDIT_CONTENT_SHORT = "EDIT_CONTENT_SHORT";
	public static final String EDIT_CONTENT_INT = "EDIT_CONTENT_INT";
	/**
	 * Non-null only after init(EditText) has run in mode 4 or 8 with order data present; the
	 * submit path and the location callbacks skip all address work while it is null.
	 */
	private EditText addressEditText;
	private LocationClient mLocationClient;
	private int type;
	/**
	 * Set by onReceiveLocation or by the reverse-geocode callback, and saved only on a mode-4
	 * submit; if no fix has arrived, both are still 0.0.
	 */
	private double upAddressLat;/** 上车位置详细地址纬度 */
	private double upAddressLng;/** 上车位置详细地址经度 */
	/**
	 * Limits the "storage failed" message: starting at 2, the first two submits without order data
	 * show it, and later ones return silently.
	 */
	int i = 2;
	/**
	 * Set only in mode 8. When true, a blank address or one containing "乘客安排" blocks submission.
	 */
	private boolean isDestAddress = false;//是否能获取到目的地地址

	/**
	 * This screen makes no network request, so both request hooks are empty and prepareURL yields
	 * null.
	 */
	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {

	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {

		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The client is built here so that activate() can start it later; onDestroy unregisters
		// this listener and stops it.
		initLocation();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before stop keeps any late fix from reaching an activity that is being
		// destroyed.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void init(TextView textViewTitle,TextView  textName) {
		// Mode 5 gets the same title as mode 4 but keeps the default address label; any unmatched
		// mode keeps the layout's title.
		type = getIntent().getIntExtra(EDIT_TYPE, 3);
		if (type == 3) {
			textViewTitle.setText(getResources().getText(
					R.string.expected_mileage));
		} else if (type == 5) {
			textViewTitle.setText(getResources().getText(
					R.string.accept_mileage));
		}else if (type == 8) {
			textViewTitle.setText(getResources().getText(
					R.string.complete_mileage));
			textName.setText("下车地址");
		}else if (type == 4) {
			textViewTitle.setText(getResources().getText(
					R.string.accept_mileage));
			textName.setText("上车地址");
		}
	}

	@Override
	protected void dealButtonSummit(Button buttonSummit,final EditText editTextContent) {
		// Each branch passes identical arguments, so the switch behaves the same for every mode.
		switch (type) {
		case 3:
			setDataValue(editTextContent, 1000000, ".", 0, null);
			break;
		case 4:
			setDataValue(editTextContent, 1000000, ".", 0, null);
			break;
		case 8:
			setDataValue(editTextContent, 1000000, ".", 0, null);
			break;
		default:
			setDataValue(editTextContent, 1000000, ".", 0, null);
			break;
		}
		buttonSummit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editTextContent.getText().toString();
				// A reading that is empty after trimming is rejected before the digit check runs.
				if (content == null || content.trim().length() == 0) {
					DialogUtils.showDialog(ExpectedTimeActivity.this, "输入错误",
							"输不能为空！");
				} else {
					content = content.trim();
					// "[0-9]*" admits only digits, so signs, spaces and decimals are refused. A
					// long input such as "9999999999" still matches here, but parseInt throws on
					// it, and the catch below reports it as out of range.
					Pattern pattern = Pattern.compile("[0-9]*");
					Matcher isNum = pattern.matcher(content);
					if (!isNum.matches()) {
						DialogUtils.showDialog(ExpectedTimeActivity.this,
								"输入错误", "请输入数字!");
					} else {
						Intent intent = new Intent();
						intent.setClass(ExpectedTimeActivity.this,
								com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity.class);
						// Mode 3 compares the reading with the stored last mileage, and an equal
						// value passes: with a last value of 1200, an input of 1200 is accepted
						// and 1199 is refused. The catch also covers any exception from the
						// user-info lookup.
						if (type == 3) {
							try {
								int last = DaoUtils.getUserInfoDaoInstance(
										ExpectedTimeActivity.this)
										.queryUserInfo().getLastMileage();
								int contentShort = Integer.parseInt(content);
								if (contentShort < last) {
									printMessage("当前公里数必须大于上次公里数");
									return;
								} else {
									intent.putExtra(EDIT_CONTENT_SHORT,
											contentShort);
								}
							} catch (Exception e) {
								printMessage("数据越界，请重新输入");
								return;
							}
						}
						// Modes 4, 5 and 8 compare the reading with the stored end mileage, using
						// the same inclusive rule; equal values pass.
						if (type == 4 || type==8||type==5) {
							int start;
								start = DaoUtils.getUserInfoDaoInstance(
										ExpectedTimeActivity.this)
										.queryUserInfo().getEndMileage();
								log.e("$$$$$$$$$$$$$$$$$$$$$$$$$$$ start mile = "+start);
								try {
									int contentInt = Integer.parseInt(content);
									if (contentInt < start) {
										printMessage("当前公里数必须大于上次公里数");
										return;
									} else {
										intent.putExtra(EDIT_CONTENT_INT,
												contentInt);
									}
								} catch (Exception e) {
									printMessage("数据越界，请重新输入");
									return;
								}
								// The address step runs only when the address field is bound, so
								// mode 5 goes straight to the result.
								if(addressEditText!=null){
									if(isDestAddress&&(addressEditText.getText()==null || addressEditText.getText().toString().trim().contains("乘客安排"))){
										printMessage("请输入详细地址");
										return;
									}
									// The first element of the shared "MY_ORDER_DETAIL" list is
									// taken as the current order; its conf keys both the saved
									// address and the car-detail row.
									LinkedList<ISignRequestData> listData = MapData.getInfo("MY_ORDER_DETAIL");
									if(listData == null){
										if(i>0){
											printMessage("数据存储失败，请重新输入");
											i--;
										}
										return;
									}
									OrderDetailsForHtml orderDetailInfo = (OrderDetailsForHtml)listData.get(0);
									if (orderDetailInfo == null) {
										return;
									}
									// Mode 4 saves the pick-up address and updates the row's
									// get-on address, then saves the coordinates from the last
									// fix. Mode 8 saves and updates only the drop-off address,
									// with no coordinates.
									if (type == 4) {
										YHYYUtils.saveUpAddress(getApplicationContext(), orderDetailInfo
											.getConf(), addressEditText.getText()
											.toString().trim());
										CarDetailInfo ci = DaoUtils.getCarDetailDao(ExpectedTimeActivity.this).getCarDetailInfo(orderDetailInfo.getConf());
										ci.setGetOnAddress(addressEditText.getText()
												.toString().trim());
										ci.setConf(orderDetailInfo.getConf());
										DaoUtils.getCarDetailDao(ExpectedTimeActivity.this).update(ci);
										YHYYUtils.saveUpAddressLatLng(getApplicationContext(), upAddressLat, upAddressLng);
									}else if (type == 8) {
										YHYYUtils.saveDownAddress(getApplicationContext(), orderDetailInfo
												.getConf(), addressEditText.getText()
												.toString().trim());
										CarDetailInfo ci = DaoUtils.getCarDetailDao(ExpectedTimeActivity.this).getCarDetailInfo(orderDetailInfo.getConf());

										ci.setGetOffAddress(addressEditText.getText()
												.toString().trim());
										ci.setConf(orderDetailInfo.getConf());
										DaoUtils.getCarDetailDao(ExpectedTimeActivity.this).update(ci);
									}
								}
						}
						// The result code is always 0, so the caller tells the modes apart by the
						// EDIT_TYPE extra.
						intent.putExtra(EDIT_TYPE, type);
						setResult(0, intent);
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void dealTextViewUnit(TextView textViewUnit) {
		// Only modes 4 and 8 replace the unit label; the other modes keep the layout's text.
		if (type == 4||type==8) {
			textViewUnit.setText(R.string.miles);
		}
		
	}

	@Override
	protected void dealTextViewLocation(TextView textViewUnit) {
		// The location tap is wired only in modes 4 and 8. The progress dialog kept in pd is
		// dismissed by onReceiveLocation or by the geocode callback.
		if (type == 4||type==8) {
			textViewUnit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pd = showCancelableProgressDialog("定位中，请稍等...");
					activate();
				}
			});
		}
	}
	@Override
	protected void dealBackButton(Button buttonCancel) {
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void dealTextLocation(TextView location) {

	}
	/**
	 * Prefills the address field from the order: the pick-up address in mode 4, the destination in
	 * mode 8. If the order data is missing, the field stays unbound, and submission then skips the
	 * address step.
	 */
	@Override
	protected void init(EditText editViewTitle) {
		LinkedList<ISignRequestData> listData = MapData.getInfo("MY_ORDER_DETAIL");
		if(listData == null){
			return;
		}
		OrderDetailsForHtml orderDetailInfo = (OrderDetailsForHtml)listData.get(0);
		if (orderDetailInfo == null) {
			return;
		}
		if (type == 4) {
			editViewTitle.setText(orderDetailInfo.getPuAddress());
			addressEditText = editViewTitle;
		}else if(type == 8){
			editViewTitle.setText(orderDetailInfo.getDestAddress());
			isDestAddress = true;
			addressEditText = editViewTitle;
		}
	}
	@Override
	protected void init(LinearLayout editViewTitle) {
		// The address row is shown only in the two modes that bind the address field.
		if (type == 4||type==8) {
			editViewTitle.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 初始化定位
	 */
	private void initLocation(){
		// Uses the application context, so the client does not hold on to this activity.
		mLocationClient = new LocationClient(TorviDexApp.getTorviDexApp().getApplicationContext());     //声明LocationClient类
		mLocationClient.registerLocationListener( this );    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//节能模式
		option.setScanSpan(0);//扫描间隔可以是0,1000ms或大于1000ms
		// Because address data is not requested, onReceiveLocation falls back to getAddress
		// whenever getAddrStr() is null.
		option.setIsNeedAddress(false);//不需要地址信息
		option.setOpenGps(true);//需打开GPS
		option.setLocationNotify(false);
		option.setIsNeedLocationDescribe(false);//不需要地址描述
		option.setIsNeedLocationPoiList(false);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		mLocationClient.setLocOption(option);
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// The progress dialog is dismissed before the fix type is checked, so it closes even when
		// the fix fails.
		if(pd!=null){
			pd.dismiss();
			pd = null;
		}
		// Only GPS, network and offline fixes are accepted; any other fix type only shows a toast
		// and leaves the client running.
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation) {
			location.getCity();// 城市
			// When the fix has no address string, it is reverse-geocoded. The raw coordinates are
			// still stored below, and the geocode callback may later overwrite them with its own
			// result.
			if(location.getAddrStr() == null){
				getAddress(new LatLng(location.getLatitude(), location.getLongitude()));
			}else{
				if(isFinishing()){
					return;
				}
				if (addressEditText != null) {
					addressEditText.setText(location.getAddrStr());
				}
			}
			upAddressLat = location.getLatitude();
			upAddressLng = location.getLongitude();
			// The client is stopped after one good fix, and then the background location service
			// is started.
			deactivate();
			Intent locationServer = new Intent(this, BaiduLocaionService.class);
			startService(locationServer);
		} else
			Toast.makeText(this, "无法获取定位位置", Toast.LENGTH_SHORT).show();
	
	}
	@Override
	public void onConnectHotSpotMessage(String s, int i) {
		
	}

	/**
	 * 激活定位
	 */
	private void activate() {
		// Starting the client triggers a fix, which is delivered to onReceiveLocation.
		mLocationClient.start();		
	}

	/**
	 * 停止定位
	 */
	private void deactivate() {
		mLocationClient.stop();
	}
	/**
	 * 根据经纬度获取对应地址
	 * @param ll
	 */
	public void getAddress(LatLng ll){
		// A new GeoCoder is created for each lookup and destroyed first thing in its callback, so
		// it is released even when the activity is finishing.
		final GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				geoCoder.destroy();
				if(isFinishing()){
					return;
				}
				if(pd!=null){
					pd.dismiss();
					pd = null;
				}
				// A null result or one without a location keeps the current field text and
				// coordinates.
				if (result == null || result.getLocation() == null) {
					Toast.makeText(ExpectedTimeActivity.this,
					"无法获取定位位置", Toast.LENGTH_SHORT).show();
					
				} else {
					if (addressEditText != null) {
						addressEditText.setText(result.getAddress());
					}
					LatLng ll = result.getLocation();
					upAddressLat = ll.latitude;
					upAddressLng = ll.longitude;
				}
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				
			}
		});
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		
	}

}
