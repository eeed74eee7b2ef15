/*
 * Collects a satisfaction rating from a radio group plus optional text, and sends them as a
 * FEEDBACK POST through processThread. prepareURL builds the request from the stored user's conf
 * and ID together with the current rating and text. parseResponseData shows a success or failure
 * toast and closes the screen either way.
 */
package com.torvidex.view.impl.login.main.myorder.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

public class FeedBackActivity extends TemplateActivity {

	/** 评级 */
	private String rating;
	/** 评价内容 */
	private String desc = "";
	/** radio */
	private RadioGroup group;
	/** edit */
	private EditText editText;
	/** sumBtn */
	private Button sumBtn;
	/** cleBtn */
	private Button cleBtn;

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		if (mp.isSuccess) {
			Toast.makeText(FeedBackActivity.this, "感谢您的评价！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(FeedBackActivity.this, "您的评价没有成功！",
					Toast.LENGTH_SHORT).show();
		}
		
		// The screen closes whether or not the submission succeeded.
		finish();

	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		// The comment text is read when the URL is built, so an empty field is sent as an empty
		// string.
		case MessageType.FEEDBACK:
			final UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(
					FeedBackActivity.this).queryUserInfo();
			String conf = userInfo.getConf();
			String driverNo = userInfo.getUserID();

			desc = editText.getText().toString();
			URL = OldURLFactory.getInstance().prepareURLFeedBack(conf,
					driverNo, rating, desc);
			break;

		default:
			break;
		}

		return URL;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assess);

		group = (RadioGroup) findViewById(R.id.radioG);
		editText = (EditText) findViewById(R.id.feedbackEdit);
		sumBtn = (Button) findViewById(R.id.feedbacksumbtn);
		cleBtn = (Button) findViewById(R.id.feedbackclebtn);
		group.setOnCheckedChangeListener(new OnChangeListener());
		sumBtn.setOnClickListener(new clickListener());
		cleBtn.setOnClickListener(new clickListener());

	}

	/* 点击事件 */
	class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/* 提交 */
			case R.id.feedbacksumbtn:
				// Without a rating, a toast is shown and no request is queued.
				if(rating==null || rating.isEmpty()){
					ToastUtil.makeText("选择一个评级，才能提交哦");
					break;
				}
				MessageParameter mp = new MessageParameter();
				mp.msgType = MessageType.FEEDBACK;
				mp.httpType = OldURLFactory.HTTP_POST;
				// The submit button is passed as the operating view of the request.
				mp.operateView = sumBtn;
				processThread(mp);
				break;
			/* 取消 */
			case R.id.feedbackclebtn:
				finish();
				break;

			}
		}
	}

	class OnChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each of the five radio IDs maps to a letter from "A" to "E"; unknown IDs leave the
			// previous rating unchanged.
			switch (checkedId) {
			case R.id.radioB1:
				rating = "A";
				break;
			case R.id.radioB2:
				rating = "B";
				break;
			case R.id.radioB3:
				rating = "C";
				break;
			case R.id.rb_satisfied:
				rating = "D";
				break;
			case R.id.rb_dissatisfied:
				rating = "E";
				break;
			default:
				break;
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back and then lets the superclass handle the key as well.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
