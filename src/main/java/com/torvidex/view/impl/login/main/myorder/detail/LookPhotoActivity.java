/*
 * Lets the user type an order number, fetch that order's photos and browse them in a list, with a
 * full-screen overlay that supports dragging and pinch zoom. The typed number is trimmed, checked
 * to be at least five characters and all digits, and stored in orderId. A LOOK_PHOTO message is
 * then passed to processThread. prepareURL builds the request from userId and orderId, and
 * parseResponseData refills urlList from the GET_ORDER_IMAGE data. The adapter and the overlay
 * both read urlList and share one FinalBitmap instance, whose caches are cleared in onDestroy.
 */
package com.torvidex.view.impl.login.main.myorder.detail;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.OrderImageUrlInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.TemplateActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;

public class LookPhotoActivity extends TemplateActivity implements
		OnItemClickListener {
	private ListView mList;
	private RelativeLayout bigLayout;
	private ImageView backImage;
	private ImageView photoImage;
	private MyAdapter adapter;
	/**
	 * Single source for the adapter, item clicks and cache clearing; replaced wholesale by each
	 * response.
	 */
	private List<OrderImageUrlInfo> urlList = new ArrayList<OrderImageUrlInfo>();
	private String orderId;
	private FinalBitmap fb;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_photo_layout);
		initView();
	}

	/**
	 * Must run before any request, because userId is filled here and prepareURL reads it.
	 */
	private void initView() {
		this.findViewById(R.id.button_back)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LookPhotoActivity.this.finish();
					}
				});
		Button buttonSelect = (Button) this.findViewById(R.id.button_select);
		mList = (ListView) this.findViewById(R.id.photoList);
		bigLayout = (RelativeLayout) this.findViewById(R.id.imageLayout);
		backImage = (ImageView) this.findViewById(R.id.backImage);
		photoImage = (ImageView) this.findViewById(R.id.photo);
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bigLayout.setVisibility(View.GONE);
				// Putting the scale type back to FIT_START makes the next opened photo fit the
				// view again instead of keeping the last drag or zoom matrix.
				photoImage.setScaleType(ScaleType.FIT_START);
			}
		});
		buttonSelect.setOnClickListener(new OnClick());
		fb = FinalBitmap.create(this);
		// Disk cache sits under the app's files directory with a limit of 1024*1024*10 =
		// 10,485,760 bytes (10 MB).
		fb.configDiskCachePath(getApplicationContext().getFilesDir().toString());
		fb.configDiskCacheSize(1024 * 1024 * 10);
		LinkedList<ISignRequestData> mData = MapData.getInfo("USER_INFO");
		UserInfo userInfoWeb;
		// The user is taken from the first entry of the in-memory USER_INFO list, with the
		// database as fallback; a present list is assumed to be non-empty.
		if (mData != null) {
			userInfoWeb = (UserInfo) mData.get(0);
			if (userInfoWeb == null) {
				userInfoWeb = DaoUtils.getUserInfoDaoInstance(this)
						.queryUserInfo();
			}
		} else {
			userInfoWeb = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
		}
		userId = userInfoWeb.getUserID();
		adapter = new MyAdapter();
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(this);
	}

	private void getOrderDetailInfo(View view) {
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.LOOK_PHOTO;
		mp.operateView = view;
		processThread(mp);
	}

	/**
	 * Left empty, so the system back key does nothing here; the screen closes only through
	 * button_back.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		log.d(mp.tag.toString());
		// Clearing first means the list shows only the latest order's images, not an accumulation
		// across searches; the response list is assumed non-null.
		urlList.clear();
		LinkedList<ISignRequestData> messageInfos = MapData
				.getInfo("GET_ORDER_IMAGE");
		for (int i = 0; i < messageInfos.size(); i++) {
			urlList.add((OrderImageUrlInfo) messageInfos.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		// Only LOOK_PHOTO produces a URL; any other message type yields null.
		switch (mp.msgType) {
		case MessageType.LOOK_PHOTO:
			URL = OldURLFactory.getInstance().prepareURLPhoto(
					new String[] { userId, orderId });
			break;

		default:
			break;
		}
		return URL;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A photo opens only if its bitmap is already in the memory cache, so tapping a row whose
		// thumbnail has not loaded does nothing.
		if (fb.getBitmapFromMemoryCache(urlList.get(arg2).getUrl()) != null) {
			bigLayout.setVisibility(View.VISIBLE);
			photoImage.setImageBitmap(fb.getBitmapFromMemoryCache(urlList.get(
					arg2).getUrl()));
			// A fresh listener on each open resets mode and both matrices, so an earlier photo's
			// transform is not carried over.
			photoImage.setOnTouchListener(new TouchListener());
		}
	}

	/**
	 * ListView数据适配器
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return urlList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// View-holder recycling: the ImageView lookup happens only when a row is inflated, and
			// recycled rows reuse the tagged holder.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(LookPhotoActivity.this).inflate(
						R.layout.item_photo, viewGroup, false);
				holder.photo = (ImageView) view.findViewById(R.id.photo);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Rebinding a recycled row to the current URL replaces whatever image it showed for an
			// earlier position.
			fb.display(holder.photo, urlList.get(arg0).getUrl());
			return view;
		}
	}

	/**
	 * ViewHolder
	 * 
	 */
	class ViewHolder {
		ImageView photo;
	}

	/**
	 * 察看订单照片,点击事件
	 * 
	 */
	final class OnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			EditText editTextConent = (EditText) findViewById(R.id.et_content);
			String content = editTextConent.getText().toString();
			// Example: " 12345 " trims to "12345" and passes both checks; "1234" is rejected for
			// length; "1234a" passes length but fails the digit pattern.
			if (content == null || content.trim().length() < 5) {
				printMessage("订单号必须大于4位");
			} else {
				content = content.trim();
				orderId = content;
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(content);
				if (isNum.matches()) {
					getOrderDetailInfo(null);
				} else {
					printMessage("订单号必须是纯数字!");
				}
			}
		}
	}

	// 触屏监听
	private final class TouchListener implements OnTouchListener {

		/** 记录是拖拉照片模式还是放大缩小照片模式 */
		private int mode = 0;// 初始状态
		/** 拖拉照片模式 */
		private static final int MODE_DRAG = 1;
		/** 放大缩小照片模式 */
		private static final int MODE_ZOOM = 2;

		/** 用于记录开始时候的坐标位置 */
		private PointF startPoint = new PointF();
		/** 用于记录拖拉图片移动的坐标位置 */
		private Matrix matrix = new Matrix();
		/** 用于记录图片要进行拖拉时候的坐标位置 */
		private Matrix currentMatrix = new Matrix();

		/** 两个手指的开始距离 */
		private float startDis;
		/** 两个手指的中间点 */
		private PointF midPoint;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking with ACTION_MASK strips the pointer index bits, so second-finger events
			// match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 手指压下屏幕
			case MotionEvent.ACTION_DOWN:
				// MATRIX scale type is required for setImageMatrix below to take effect; the
				// current image matrix is snapshotted as the base for this gesture.
				photoImage.setScaleType(ScaleType.MATRIX);
				mode = MODE_DRAG;
				// 记录ImageView当前的移动位置
				currentMatrix.set(photoImage.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			// 手指在屏幕上移动，改事件会被不断触发
			case MotionEvent.ACTION_MOVE:
				// 拖拉图片
				if (mode == MODE_DRAG) {
					// Offsets are measured from the touch-down point and applied to the snapshot
					// each time, so moves do not compound across events.
					float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
					float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
					// 在没有移动之前的位置上进行移动
					matrix.set(currentMatrix);
					matrix.postTranslate(dx, dy);
				}
				// 放大缩小图片
				else if (mode == MODE_ZOOM) {
					float endDis = distance(event);// 结束距离
					// Example: fingers starting 100 px apart and now 150 px apart give scale 1.5
					// about the midpoint; the 10 px floor keeps tiny distances out of the ratio.
					if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
						float scale = endDis / startDis;// 得到缩放倍数
						matrix.set(currentMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			// 手指离开屏幕
			case MotionEvent.ACTION_UP:
				// 当触点离开屏幕，但是屏幕上还有触点(手指)
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture, so the remaining finger does not drag until
				// it is pressed down again.
				mode = 0;
				break;
			// 当屏幕上已经有触点(手指)，再有一个触点压下屏幕
			case MotionEvent.ACTION_POINTER_DOWN:
				/** 计算两个手指间的距离 */
				startDis = distance(event);
				if (startDis > 10f) { // 两个手指并拢在一起的时候像素大于10
					// 只有起始距离有效时才进入缩放模式
					mode = MODE_ZOOM;
					midPoint = mid(event);
					// 记录ImageView当前的缩放倍数
					currentMatrix.set(photoImage.getImageMatrix());
				}
				break; }
			// Runs for every event and always returns true, consuming the stream so that MOVE and
			// UP events keep arriving.
			photoImage.setImageMatrix(matrix);
			return true;
		}

		/** 计算两个手指间的距离 */
		private float distance(MotionEvent event) {
			// Reads pointers 0 and 1, so it is only called when two fingers are down. Example: dx
			// 3, dy 4 gives 5.
			float x = event.getX(1) - event.getX(0);// 使用勾股定理计算两点间的距离
			float y = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(x * x + y * y);
		}

		/** 计算两个手指间的中间点 */
		private PointF mid(MotionEvent event) {
			float midX = (event.getX(1) + event.getX(0)) / 2;
			float midY = (event.getY(1) + event.getY(0)) / 2;
			return new PointF(midX, midY);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除所有缓存
		fb.clearCache();
		// 清除硬盘的默认路径中的文件
		fb.clearDiskCache();
		// Per-URL clearing covers every image this screen listed, and it runs before closeCache
		// and onDestroy close the cache.
		for (int i = 0; i < urlList.size(); i++) {
			// 清除内存
			fb.clearMemoryCache(urlList.get(i).getUrl());
			// 清除所有的文件和文件夹
			fb.clearCache(urlList.get(i).getUrl());
			// 清除硬盘中的文件
			fb.clearDiskCache(urlList.get(i).getUrl());
		}
		// 清除内存
		fb.clearMemoryCache();
		// 关闭文件流
		fb.closeCache();
		// 关闭连接池
		fb.onDestroy();
	}
}
