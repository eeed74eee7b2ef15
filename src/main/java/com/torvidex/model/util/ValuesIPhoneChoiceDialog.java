/*
 * A dialog that shows one NumberPicker over a caller-given list of strings and reports the chosen
 * entry and its index. The array constructor stores the list and preselects entry 0. onCreate
 * sizes the window and builds the picker, whose scroll callback keeps valusString and clickId in
 * step with the wheel. OK hands both to the registered OnChangeValuesClickListener and dismisses,
 * while Cancel only dismisses.
 */
package com.torvidex.model.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;

import net.simonvt.numberpicker.NumberPicker;

public class ValuesIPhoneChoiceDialog extends Dialog implements android.view.View.OnClickListener, NumberPicker.OnValueChangeListener{
	
	private Context mContext;
	private TextView titleText;//标题
	private Button ok,no;//确定、取消
	private NumberPicker picker;
	private OnChangeValuesClickListener listener;
	private String valusString="";
	private String[] valuesStrings;
	/**
	 * Index of valusString in valuesStrings; it starts at 0 to match the default value and the
	 * picker's first position.
	 */
	private int clickId = 0;
	
	//构造方法
	public ValuesIPhoneChoiceDialog(Context context, int theme) {		
		// initPicker reads valuesStrings, which only the array constructor sets.
		super(context, theme);
		mContext=context;
	}
	
	public ValuesIPhoneChoiceDialog(Context context, String[] values){
		super(context, R.style.NumberPicker);
		mContext=context;
		if(values != null){
			valuesStrings = values;
			valusString = values[0]; 
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.utils_values_dialog);		
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        // Makes the dialog three quarters of the app's Width value.
        lParams.width = (int)(TorviDexApp.getTorviDexApp().Width*0.75);
        getWindow().setAttributes(lParams);        

		initView();//载入布局
		
	}
	
	public interface OnChangeValuesClickListener {//标签修改的点击接口	
		void onChange(String value, int position);
	}
	
	//外部类注册点击事件
	public void setOnChangeValuesListener(OnChangeValuesClickListener lister){
		this.listener=lister;
	}
	
	private void initView() {
		//init picker
		picker = (NumberPicker)findViewById(R.id.np_date);
		
		ok=(Button) findViewById(R.id.choice_ok);
		no=(Button) findViewById(R.id.choice_no);		
    	ok.setOnClickListener(this);
		no.setOnClickListener(this);
		
		initPicker();
		
	}
	

	
	private void initPicker(){ 
		picker.setDisplayedValues(valuesStrings);
		picker.setMinValue(0);//最小索引
		// A range of 0 to length-1 makes each picker value a direct index into valuesStrings.
		picker.setMaxValue(valuesStrings.length-1);//最大索引
		picker.setValue(0);//默认选择的索引
		picker.setPressed(false);
		picker.setClickable(false);
		picker.setOnValueChangedListener(this); //注册picker监听事件

	}
	
	//对button监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_no:
			this.dismiss();
			break;
		case R.id.choice_ok:
			if(listener!=null){
				// If the wheel was never moved, this sends entry 0 and index 0.
				listener.onChange(valusString,clickId);
			}
			this.dismiss();
			break;
		}		
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		valusString=valuesStrings[newVal];
		clickId = newVal;
	}
	
}
