/*
 * Shows a signing pad: the clear button wipes the drawing, and the confirm button encodes the
 * drawn bitmap as Base64 PNG text, returns it to the caller under the "uploadBuffer" extra with
 * result code 1, and closes the screen.
 */
package com.torvidex.view.impl.longcharter.uploadtable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.torvidex.R;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.longcharter.uploadtable.view.SignerView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

public class SignerActivity extends TemplateActivity {

	SignerView signerView;

	Button clearBtn, confirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signer);

		clearBtn = (Button) findViewById(R.id.clear_btn);
		clearBtn.setOnClickListener(clickListener);
		confirmBtn = (Button) findViewById(R.id.ok_btn);
		confirmBtn.setOnClickListener(clickListener);

		signerView = (SignerView) findViewById(R.id.sign_view);

	}

	/**
	 * One listener serves both buttons and picks the action by view id; any other id does nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clear_btn:
				signerView.clear();
				break;
			case R.id.ok_btn:
				getSign();
				break;
			}

		}
	};

	/**
	 * 获取区域的base64编码字符串
	 */
	private void getSign() {
		Bitmap bitmap = signerView.getBitMap();
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 60 does not change the output bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
		final byte[] body = baos.toByteArray();

		// Flag 0 is Base64.DEFAULT, which puts line breaks into the encoded text.
		String uploadBuffer = new String(Base64.encode(body, 0));
		Intent in = new Intent();
		in.putExtra("uploadBuffer", uploadBuffer);
		// Result code 1 is not RESULT_OK (-1), so the caller must test for 1.
		setResult(1, in);
		finish();
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		return null;
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {

	}

}
