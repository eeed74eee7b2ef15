/*
 * Lists the current driver's cancellation records and carries out cancellations chosen in that
 * list. initView creates the adapter over an empty list with this activity as its listener, then
 * initData requests the list with a GET_BACK_ORDER GET. A confirmed cancellation arrives in
 * backOrder, which sends a BACK_ORDER POST carrying the BackOrderParam in mp.tag; prepareURL adds
 * the driver id from the stored UserInfo. Responses are read from MapData: the list feeds the
 * adapter, and a cancellation result is toasted and followed by a new list request so the row's
 * status updates.
 */
package com.torvidex.view.impl.login.main.myorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BackOrderInfo;
import com.torvidex.model.entity.BackOrderParam;
import com.torvidex.model.entity.BackOrderResult;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.TemplateActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyBackOrderActivity extends TemplateActivity implements View.OnClickListener, BackOrderListAdapter.BackOrderBtnListener {

	/* 退单adapter */
	private BackOrderListAdapter mBackOrderListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_back_order);
		// initView must run first because the list response refreshes the adapter it creates.
		initView();
		initData();
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch(mp.msgType) {
		case MessageType.GET_BACK_ORDER:
			// A missing or empty list leaves the adapter as it is.
			List<ISignRequestData> listData = MapData.getInfo("BACK_ORDER_LIST");
			if(listData != null && listData.size() > 0) {
				List<BackOrderInfo> backOrderInfos = new ArrayList<BackOrderInfo>();
				for (ISignRequestData dateData : listData) {
					// Entries are cast one by one into a new list that is handed to the adapter.
					backOrderInfos.add((BackOrderInfo) dateData);
				}
				mBackOrderListAdapter.refreshList(backOrderInfos);
			}
			break;
		case MessageType.BACK_ORDER:
			List<ISignRequestData> datas = MapData.getInfo("BACK_ORDER_RESULT");
			if(datas != null && datas.size() > 0) {
				BackOrderResult result = (BackOrderResult) datas.get(0);
				if(result != null) {
					Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
				}
				// The list is requested again only when a result entry was present.
				getBackOrderList(); //刷新退单列表
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// 为控件设置监听器
		findViewById(R.id.button_back).setOnClickListener(this);
		
		TextView titleText = (TextView) findViewById(R.id.textview_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("退单记录");
		
		// 退单listView
		ListView backOrderListView = (ListView) findViewById(R.id.back_order_listview);
		// 创建Adapter
		mBackOrderListAdapter = new BackOrderListAdapter(MyBackOrderActivity.this, new ArrayList<BackOrderInfo>(), this);
		// 设置adapter
		backOrderListView.setAdapter(mBackOrderListAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 初始化退单列表数据
		getBackOrderList();
	}
	
	private void getBackOrderList() {
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.GET_BACK_ORDER;
		mp.httpType = OldURLFactory.HTTP_GET;
		processThread(mp);
	}
	
	/* 退单监听后请求服务器端调用退单接口 */
	@Override
	public void backOrder(BackOrderParam orderParam) {
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.BACK_ORDER;
		mp.httpType = OldURLFactory.HTTP_POST;
		// The parameter travels in tag so prepareURL can complete it with the driver id.
		mp.tag = orderParam;
		processThread(mp);
	}
	
	/**
	 * 页面按钮点击处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back: // 后退按钮
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求地址包装类
	 */
	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo urlInfo = null;
		// The stored user is read for every message; when there is none, no URL is built and null
		// is returned.
		UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
		if (mp != null) {
			switch(mp.msgType) {
			case MessageType.GET_BACK_ORDER:			// 获取退单列表
				if(userInfo == null) {
					break;
				}
				urlInfo = OldURLFactory.getInstance().prepareURLForBackOrderList(userInfo.getUserID());
				break;
			case MessageType.BACK_ORDER:				// 退掉订单
				if(userInfo == null) {
					break;
				}
				BackOrderParam orderParam = (BackOrderParam) mp.tag;
				if(orderParam == null) {
					break;
				}
				// Fills the driver id into the same BackOrderParam object that came from the
				// dialog.
				orderParam.setDriverId(userInfo.getUserID());  //设置当前司机编号
				urlInfo = OldURLFactory.getInstance().prepareURLBackOrder(orderParam);
				break;
			}
		}
		return urlInfo;
	}
}
