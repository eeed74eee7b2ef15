/*
 * Shows, in a dialog-sized window, a changed order passed in the intent and lets the driver accept
 * or reject the change. Both buttons send the same ORDER_CHANGED POST through processThread and
 * differ only in the flag field. prepareURL combines that flag with the order number and with the
 * vehicle and driver numbers from the app's validation response. parseResponseData reads the
 * result stored under BACK_ORDER_RESULT, toasts any message and closes the screen only on success,
 * so a failure leaves it open for another try.
 */
package com.torvidex.view.impl.login.main.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.OrderChangedResult;
import com.torvidex.model.entity.OrderChangedRet;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.view.Template.TemplateActivity;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * 功能：确认改单页面
 * 
 *
 */
public class ConfirmOrderChangedActivity extends TemplateActivity implements View.OnClickListener {
	/**
	 * Order details from the "orderRet" extra; when it is null the labels stay empty and
	 * prepareURL builds no URL.
	 */
	private OrderChangedRet orderChangedRet;
	/**
	 * Defaults to cancel; onClick overwrites it before each request so prepareURL sends the choice
	 * of the button that was pressed.
	 */
	private int flag = 2;// 1-确认，2-取消
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_changed);
        
        WindowManager m = getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应
        // On a display 1080 pixels wide this gives 864 pixels, while the height follows the
        // content.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效 
		initView();
    }
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		//为控件设置监听器
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		
		//初始化显示内容的控件
		TextView orderId = (TextView) findViewById(R.id.order_id_tv);
		TextView tripType = (TextView) findViewById(R.id.trip_type_tv);
		TextView upAddress = (TextView) findViewById(R.id.up_address_tv);
		TextView downAddress = (TextView) findViewById(R.id.down_address_tv);
		TextView carType = (TextView) findViewById(R.id.car_type_tv);
		TextView boardingTime = (TextView) findViewById(R.id.boarding_time_tv);
		
		Intent intent = getIntent();
		orderChangedRet = (OrderChangedRet) intent.getSerializableExtra("orderRet");
		if (orderChangedRet != null) {
			orderId.setText(orderChangedRet.getN());
			tripType.setText(orderChangedRet.getM());
			upAddress.setText(orderChangedRet.getP());
			downAddress.setText(orderChangedRet.getD());
			carType.setText(orderChangedRet.getC());
			boardingTime.setText(orderChangedRet.getT());
		}
		
		intent.getStringExtra("notice");
		
		//初始化标题栏
		setTitle("提示");
	}
	
	/**
	 * The message carries no order data; prepareURL adds it from orderChangedRet and the current
	 * flag.
	 */
	private void confirmOrCancel(){
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.ORDER_CHANGED;
		mp.httpType = OldURLFactory.HTTP_POST;
		processThread(mp);
	}
	
	
	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.confirm_btn:
			flag = 1;
			confirmOrCancel();
			break;
		case R.id.cancel_btn:
			flag = 2;
			confirmOrCancel();
			break;
		}
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch(mp.msgType) {
		case MessageType.ORDER_CHANGED:
			// The result is read by key from the shared MapData store rather than from mp, and its
			// first entry is cast to OrderChangedResult.
			List<ISignRequestData> datas = MapData.getInfo("BACK_ORDER_RESULT");
			if(datas != null && datas.size() > 0) {
				OrderChangedResult result = (OrderChangedResult) datas.get(0);
				if(result != null) {
					String msg = result.getMsg();
					if(msg != null && !"".equals(msg.trim())) {
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
					}
					// Only success closes the screen; on failure it stays so the driver can retry.
					if(result.isIsSuccess()) {
						finish();
					}
				}
			}
			break;
		}
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo urlInfo = null;
		PasswordValidatingResponse response = TorviDexApp.getTorviDexApp().getValidatingResponse();
		if(mp != null) {
			switch(mp.msgType) {
			case MessageType.ORDER_CHANGED:
				// Without the validation response or the order data no URL is built and null is
				// returned; any other message type also returns null.
				if(response == null || orderChangedRet == null){
					break;
				}
				urlInfo = OldURLFactory.getInstance().prepareURLOrderChanged(response.getPlateNo(), orderChangedRet.getN(), 
						response.getDriverNo(), flag);
				break;
			}
		}
		return urlInfo;
	}
}
