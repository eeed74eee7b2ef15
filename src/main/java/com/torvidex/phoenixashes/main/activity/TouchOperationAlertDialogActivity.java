/*
 * Edit screen for one line of text passed in and out under EDIT_CONTENT. Incoming non-blank text
 * prefills the field. Submit either shows a toast for blank input or returns the text as the
 * result and finishes. The back key finishes with a result intent that carries no text.
 */
package com.torvidex.phoenixashes.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;

public class TouchOperationAlertDialogActivity extends BaseActivity {
	public static final String EDIT_CONTENT = "EDIT_CONTENT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_operation_alert);
		Button buttonSummit = (Button)findViewById(R.id.btn_summit);
		EditText editTextContent = (EditText)findViewById(R.id.et_content);
		init(buttonSummit,editTextContent);
	}

	private void init(Button buttonSummit,final EditText editTextContent){
		String content = getIntent().getStringExtra(EDIT_CONTENT);
		if (content != null
				&& content.trim().length() != 0){
			editTextContent.setText(content);
		}
		buttonSummit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editTextContent.getText().toString();
				// Input made only of whitespace counts as blank, which matches the caller's own
				// trim check.
				if (content == null
						|| content.trim().length() == 0){
					// A duration of 0 is Toast.LENGTH_SHORT, and the screen stays open so the user
					// can type.
					Toast.makeText(TouchOperationAlertDialogActivity.this, R.string.main_dialog_message_hold_on_sign, 0).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(TouchOperationAlertDialogActivity.this, TouchOperationActivity.class);
					intent.putExtra(EDIT_CONTENT, content);
					// Code 0 is RESULT_CANCELED, but the caller reads only the intent, so the text
					// still arrives.
					setResult(0, intent);
					finish();
				}
			}
		});
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and returns an intent without EDIT_CONTENT, which the caller
        // treats as no change.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, TouchOperationActivity.class);
            setResult(0, intent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
