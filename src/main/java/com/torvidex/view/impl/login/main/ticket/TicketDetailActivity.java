package com.torvidex.view.impl.login.main.ticket;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.TicketDetailInfo;
import com.torvidex.model.entity.TicketInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.entity.UpLoadViolationImg;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.torvidex.view.Template.TemplateActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 违章详情（extra "ticketId"，请求 159）。未处理（N）或处理失败（D）的罚单可由司机自行缴费：
 * 拍照或从相册选缴费凭证（最多 MAX_IMAGES 张），提交请求 160（ViolationSelfPay）。
 */
public class TicketDetailActivity extends TemplateActivity implements PickPhotoDialog.OnImagePickCompletedListener {

	private static final int MAX_IMAGES = 3;

	private int ticketId;
	private TicketDetailInfo detailInfo;
	/**
	 * Base64 JPEG of each picked voucher, in the order shown.
	 */
	private List<String> images = new ArrayList<String>();

	private TextView tvDetail;
	private ImageView ivTicketImage;
	private LinearLayout llSelfPay;
	private LinearLayout llImages;
	private Button btnAddImage;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_detail);
		setViewTitle(R.string.ticket_detail_title);

		tvDetail = (TextView) findViewById(R.id.tv_ticket_detail);
		ivTicketImage = (ImageView) findViewById(R.id.iv_ticket_image);
		llSelfPay = (LinearLayout) findViewById(R.id.ll_self_pay);
		llImages = (LinearLayout) findViewById(R.id.ll_violation_images);
		btnAddImage = (Button) findViewById(R.id.btn_add_violation_image);
		btnSubmit = (Button) findViewById(R.id.btn_submit_violation);
		// Shown only once the detail says the ticket can still be paid by the driver.
		llSelfPay.setVisibility(View.GONE);

		btnAddImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (images.size() >= MAX_IMAGES) {
					printMessage("最多上传" + MAX_IMAGES + "张缴费凭证");
				} else {
					dialogFactory.showPickPhotoDialog2();
				}
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (images.isEmpty()) {
					DialogUtils.showDialog(TicketDetailActivity.this, "信息不完整", "请先上传缴费凭证");
					return;
				}
				MessageParameter mp = new MessageParameter();
				mp.msgType = MessageType.VIOLATION_SELF_PAY;
				mp.httpType = OldURLFactory.HTTP_POST;
				mp.operateView = v;
				processThread(mp);
			}
		});

		ticketId = getIntent().getIntExtra("ticketId", 0);
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.GET_TICKET_DETAIL_BY_ID;
		mp.httpType = OldURLFactory.HTTP_GET;
		processThread(mp);
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.GET_TICKET_DETAIL_BY_ID:
			MapData.setInfo(MapData.GET_TICKET_DETAIL_BY_ID, null);
			URL = OldURLFactory.getInstance().getTicketDetailByID(ticketId);
			break;
		case MessageType.VIOLATION_SELF_PAY:
			MapData.setInfo(MapData.VIOLATION_SELF_PAY, null);
			UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
			UpLoadViolationImg upLoad = new UpLoadViolationImg();
			upLoad.setDriverId(info.getUserID());
			upLoad.setOrderId(detailInfo != null ? detailInfo.getOrderId() : null);
			upLoad.setTicketId(String.valueOf(ticketId));
			upLoad.setImages(images.toArray(new String[images.size()]));
			URL = OldURLFactory.getInstance().violationSelfPay(upLoad);
			break;
		default:
			break;
		}
		return URL;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		switch (mp.msgType) {
		case MessageType.GET_TICKET_DETAIL_BY_ID: {
			BaseResponseInfo<TicketDetailInfo> response = firstResponse(MapData.GET_TICKET_DETAIL_BY_ID);
			if (response == null || !response.getIsSuccess() || response.getData() == null) {
				showFailure(response, "获取违章详情失败");
				return;
			}
			detailInfo = response.getData();
			showDetail(detailInfo);
			break;
		}
		case MessageType.VIOLATION_SELF_PAY: {
			BaseResponseInfo<Object> response = firstResponse(MapData.VIOLATION_SELF_PAY);
			if (response == null || !response.getIsSuccess()) {
				showFailure(response, "提交失败，请重试");
				return;
			}
			printMessage("提交成功");
			finish();
			break;
		}
		default:
			break;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <T> BaseResponseInfo<T> firstResponse(String key) {
		LinkedList<ISignRequestData> datas = MapData.getInfo(key);
		if (datas == null || datas.isEmpty()) {
			return null;
		}
		return (BaseResponseInfo) datas.get(0);
	}

	private void showFailure(BaseResponseInfo<?> response, String defaultMsg) {
		String msg = response != null ? response.getMsg() : null;
		DialogUtils.showDialog(this, "操作失败!", msg == null || msg.trim().length() == 0 ? defaultMsg : msg);
	}

	private void showDetail(TicketDetailInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("序号：").append(info.getTicketId()).append('\n');
		sb.append("订单号：").append(text(info.getOrderId())).append('\n');
		sb.append("车牌号：").append(text(info.getCarNo())).append('\n');
		sb.append("违章时间：").append(text(info.getTicketTime())).append('\n');
		sb.append("城市：").append(text(info.getCity())).append('\n');
		sb.append("违章路段：").append(text(info.getTicketRoad())).append('\n');
		sb.append("违章内容：").append(text(info.getTicketContent())).append('\n');
		sb.append("违章费(元)：").append(TicketListAdapter.subZeroAndDot(String.valueOf(info.getFeeSelf()))).append('\n');
		sb.append("扣分：").append(info.getTicketPoint()).append('\n');
		sb.append("处理状态：").append(text(info.getTicketProcessTypeName())).append('\n');
		sb.append("审核状态：").append(text(info.getStatusName()));
		if (info.getCheckResultName() != null && info.getCheckResultName().trim().length() > 0) {
			sb.append('\n').append("审核结果：").append(info.getCheckResultName());
		}
		tvDetail.setText(sb.toString());

		String imageUrl = info.getTicketImageUrl();
		if (imageUrl != null && imageUrl.trim().length() > 0) {
			ivTicketImage.setVisibility(View.VISIBLE);
			Glide.with(this).load(imageUrl.trim()).into(ivTicketImage);
		} else {
			ivTicketImage.setVisibility(View.GONE);
		}

		// 未处理或处理失败的罚单可以自行缴费
		String flag = info.getStatusFlag() == null ? "" : info.getStatusFlag().trim();
		llSelfPay.setVisibility(TicketInfo.Status.N.equals(flag) || TicketInfo.Status.D.equals(flag) ? View.VISIBLE
				: View.GONE);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	@Override
	public void onImagePickCompleted(Bitmap bitmap) {
		if (bitmap == null || images.size() >= MAX_IMAGES) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		images.add(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));

		ImageView imageView = new ImageView(this);
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = size / 8;
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		llImages.addView(imageView);
	}
}
