package com.torvidex.view.impl.login.main.sharefriends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.ShareFriendsInfo;
import com.torvidex.model.entity.ShareFriendsReq;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.view.Template.TemplateActivity;

import java.util.LinkedList;

import org.json.JSONException;

/**
 * 全民营销：取本司机的推广二维码（请求 161，POST QRCode/QRCodeImage，ShareFriendsReq{UserNo}），
 * 显示二维码图片和推广链接，可把链接分享出去。
 * QrImage is used as an image URL when it starts with http, otherwise as Base64 image data
 * (with or without a "data:image/...;base64," prefix).
 */
public class ShareFriendsActivity extends TemplateActivity {

	private ImageView ivQrCode;
	private TextView tvQrUrl;
	private Button btnShare;
	private String qrUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_friends);
		setViewTitle(R.string.share_friends_title);

		ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
		tvQrUrl = (TextView) findViewById(R.id.tv_qr_url);
		btnShare = (Button) findViewById(R.id.btn_share_url);
		// Nothing to share until the link has arrived.
		btnShare.setEnabled(false);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, qrUrl);
				startActivity(Intent.createChooser(intent, getString(R.string.share_friends_share)));
			}
		});

		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.QRCODE;
		mp.httpType = OldURLFactory.HTTP_POST;
		processThread(mp);
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.QRCODE:
			MapData.setInfo(MapData.QR_CODE, null);
			UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
			ShareFriendsReq req = new ShareFriendsReq();
			req.setUserNo(info.getUserID());
			URL = OldURLFactory.getInstance().prepareURLQrCode(req);
			break;
		default:
			break;
		}
		return URL;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		if (mp.msgType != MessageType.QRCODE) {
			return;
		}
		LinkedList<ISignRequestData> datas = MapData.getInfo(MapData.QR_CODE);
		BaseResponseInfo<ShareFriendsInfo> response = null;
		if (datas != null && !datas.isEmpty()) {
			response = (BaseResponseInfo<ShareFriendsInfo>) datas.get(0);
		}
		if (response == null || !response.getIsSuccess() || response.getData() == null) {
			String msg = response != null ? response.getMsg() : null;
			DialogUtils.showDialog(this, "操作失败!", msg == null || msg.trim().length() == 0 ? "获取二维码失败" : msg);
			return;
		}
		ShareFriendsInfo info = response.getData();
		showQrImage(info.getQrImage());
		qrUrl = info.getQrUrl();
		if (qrUrl != null && qrUrl.trim().length() > 0) {
			tvQrUrl.setText(qrUrl);
			btnShare.setEnabled(true);
		} else {
			tvQrUrl.setText(R.string.share_friends_no_url);
		}
	}

	private void showQrImage(String qrImage) {
		if (qrImage == null || qrImage.trim().length() == 0) {
			return;
		}
		String image = qrImage.trim();
		if (image.startsWith("http://") || image.startsWith("https://")) {
			Glide.with(this).load(image).into(ivQrCode);
			return;
		}
		int comma = image.indexOf("base64,");
		if (comma >= 0) {
			image = image.substring(comma + "base64,".length());
		}
		try {
			byte[] bytes = Base64.decode(image, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null) {
				ivQrCode.setImageBitmap(bitmap);
			} else {
				printMessage("二维码图片无法显示");
			}
		} catch (IllegalArgumentException e) {
			log.e(e);
			printMessage("二维码图片无法显示");
		}
	}
}
