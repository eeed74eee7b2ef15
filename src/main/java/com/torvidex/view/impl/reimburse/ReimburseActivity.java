package com.torvidex.view.impl.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torvidex.R;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.phoenixashes.longcharterreimburse.activity.LongCharterReimburseEnsureActivity;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

/**
 * 报销：说明报销流程，并进入长包报销确认。
 * The only reimbursement the app's APIs offer is the long-charter one (amount, bank details,
 * vouchers, submit), which LongCharterReimburseEnsureActivity carries out; this screen leads
 * there and sends no request of its own.
 */
public class ReimburseActivity extends TemplateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reimburse);
		setViewTitle(R.string.reimburse_title);

		Button button = (Button) findViewById(R.id.btn_reimburse_ensure);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ReimburseActivity.this, LongCharterReimburseEnsureActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		return null;
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
	}
}
