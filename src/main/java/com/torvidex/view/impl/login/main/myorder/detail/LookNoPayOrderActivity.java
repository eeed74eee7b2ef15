/*
 * Lists the current driver's unpaid orders. onCreate reads the driver number and queues a
 * LOOK_NO_PAY_ORDER request, and prepareURL turns that request into a URL built from the number.
 * When the response arrives, parseResponseData copies the entries stored under "GET_NO_PAY_ORDER"
 * into mListData and refreshes the adapter. The adapter shows each order's confirmation number,
 * request time and unpaid amount.
 */
package com.torvidex.view.impl.login.main.myorder.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.NoPayOrderInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.TemplateActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;

/**
 * 查看未支付的订单
 *
 */
public class LookNoPayOrderActivity extends TemplateActivity{

	private FinalBitmap fb;
	private ListView mList;
	private MyAdapter adapter;
	/**
	 * The backing list for the adapter. parseResponseData only appends to it and nothing here
	 * clears it, so entries from repeated responses would accumulate.
	 */
	private List<NoPayOrderInfo> mListData = new ArrayList<NoPayOrderInfo>();
	private String userId;
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_pay);
		
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mList = (ListView)findViewById(R.id.noPayList);
		adapter = new MyAdapter();
		mList.setAdapter(adapter);
		// userId must be set before the request, because prepareURL reads it.
		userId = TorviDexApp.getTorviDexApp().getValidatingResponse().getDriverNo();
		// Passes a null view as the request's operating view.
		getOrderDetailInfo(null);
	}
	class ViewHolder{
		TextView orderId;
		TextView orderTime;
		TextView orderPrice;
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mListData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The item ID is simply the row position.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder = null;
			// Rows are inflated only when no view is recycled; a reused view carries its
			// ViewHolder in its tag, which avoids repeated findViewById calls.
			if(arg1 == null){
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(LookNoPayOrderActivity.this).inflate(R.layout.item_no_pay, arg2, false);
				holder.orderId = (TextView)arg1.findViewById(R.id.order_id);
				holder.orderTime = (TextView)arg1.findViewById(R.id.order_time);
				holder.orderPrice = (TextView)arg1.findViewById(R.id.order_price);
				arg1.setTag(holder);
			}else{
				holder = (ViewHolder)arg1.getTag();
			}
			holder.orderId.setText(mListData.get(arg0).getConfirmation_no());
			holder.orderTime.setText(mListData.get(arg0).getReq_date_time());
			holder.orderPrice.setText(mListData.get(arg0).getUnpaid());
			return arg1;
		}
		
	}
	
	/**
	 * 获取未支付订单
	 * @param view
	 */
	private void getOrderDetailInfo( View view) {
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.LOOK_NO_PAY_ORDER;
		mp.operateView = view;
		processThread(mp);
	}
	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		@SuppressWarnings("unchecked")
		LinkedList<ISignRequestData> messageInfos = MapData.getInfo("GET_NO_PAY_ORDER");
		// Each stored entry is cast to NoPayOrderInfo and appended in list order.
		for(int i = 0 ; i< messageInfos.size() ; i++) {
			mListData.add(((NoPayOrderInfo)messageInfos.get(i)));
		}
		// Notifying the adapter makes the ListView re-query getCount and redraw with the new rows.
		adapter.notifyDataSetChanged();

	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
			// Only the unpaid-order message type produces a URL; any other type yields null.
			case MessageType.LOOK_NO_PAY_ORDER:
				URL = OldURLFactory.getInstance().prepareURLNoOrder(userId);
				break;
			default:
				break;
		}

		return URL;
	}

}
