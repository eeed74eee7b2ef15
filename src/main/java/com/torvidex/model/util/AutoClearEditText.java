/*
 * An EditText that, once auto-clear is switched on, blanks placeholder values such as "0" when it
 * gains focus and puts the old text back if the field is left empty. The focus listener installed
 * by both constructors does all the work and keeps the remembered text in orignalVal.
 */
package com.torvidex.model.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/***
 * 
 * 类功能描述:获得焦点时自动清空指定内容的文本框
 *
 */
@Deprecated
public class AutoClearEditText extends EditText {

	private String[] clearVals = new String[]{"0","0.0","0.00"};

	private String orignalVal ="";
	
	/**
	 * Defaults to false, so the field behaves like a plain EditText until setClear(true) is
	 * called.
	 */
	private boolean bClear ; //是否需要自动清空
		
	
	public AutoClearEditText(Context context) {
		super(context);
		initView();
	}
	
	public AutoClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	private void initView()
	{
		setOnFocusChangeListener(new FocusListener());
	}
	
	/***
	 * 设置需要自动清空的值
	 * @param clearVals
	 */
	public void setClearVals(String[] clearVals) {
		this.clearVals = clearVals;
	}

	public void setClear(boolean bClear) {
		this.bClear = bClear;
	}



	final class FocusListener implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(bClear){
				if(hasFocus){
					String str = getText().toString();
					orignalVal = str;
					
					if (clearVals != null && clearVals.length > 0) {
						str = str.trim();
						for (String clearStr : clearVals) {
							if(str.equals(clearStr)){
								setText("");
								return ;
							}
						}
					}
				} else {
					// 失去焦点时内容为空则恢复原值
					String str = getText().toString();
					// For example, "0.00" is cleared on focus, and leaving with nothing typed
					// restores "0.00"; any typed text is kept.
					if (!str.equals(orignalVal) && "".equals(str)) {
						setText(orignalVal);
					}
				}
				
			}
			
		}
		
	}
	

}
