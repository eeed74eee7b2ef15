/*
 * Backs a ListView of a driver's completed-order cancellation records. Each row shows the order
 * number and time, plus either a cancel button (when the record's flag is empty) or a status text
 * looked up in BackOrderInfo.FLAG. Tapping the button opens a confirmation dialog that asks for a
 * reason. A non-blank reason is wrapped with the record in a BackOrderParam and passed to the
 * BackOrderBtnListener given at construction, which sends the actual request. Only refreshList
 * replaces the list, and it also triggers the redraw.
 */
package com.torvidex.view.impl.login.main.myorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.model.entity.BackOrderInfo;
import com.torvidex.model.entity.BackOrderParam;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 已完成订单退单列表适配器
 * 
 */
public class BackOrderListAdapter extends BaseAdapter {
	
	private Context mContext;
	/* 已完成订单退单列表 */
	private List<BackOrderInfo> mBackOrderInfos;
	
	/**
	 * Receives confirmed cancellations; when null, the confirm button only closes the dialog and
	 * reports nothing.
	 */
	private BackOrderBtnListener backOrderListener;
	
	/**
	 * 退单监听接口
	 */
	public interface BackOrderBtnListener {
		void backOrder(BackOrderParam backOrderParam);
	}
	
	public BackOrderListAdapter(Context context, List<BackOrderInfo> backOrderInfos, BackOrderBtnListener backOrderListener) {
		mContext = context;
		// Keeps the caller's list itself; getCount treats a null list as zero rows.
		this.mBackOrderInfos = backOrderInfos;
		this.backOrderListener = backOrderListener;
	}

	/**
	 * 刷新订单列表
	 * @param backOrderInfos
	 */
	public void refreshList(List<BackOrderInfo> backOrderInfos) {
		// A null or empty list is ignored, so the rows already shown stay on screen; only a
		// non-empty list replaces the data and redraws.
		if(backOrderInfos != null && backOrderInfos.size() > 0) {
			mBackOrderInfos = backOrderInfos;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mBackOrderInfos != null ? mBackOrderInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mBackOrderInfos != null) ? mBackOrderInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id can point to a different record after a refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: views are inflated and looked up once, cached in a ViewHolder tag,
		// and reused when convertView comes back.
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_back_order, parent, false);
			holder = new ViewHolder();
			holder.orderNoText = (TextView)convertView.findViewById(R.id.order_no_text);
			holder.dateTimeText = (TextView)convertView.findViewById(R.id.date_time_text);
			holder.backOrderBtn = (Button)convertView.findViewById(R.id.back_order_btn);
			holder.flagText = (TextView)convertView.findViewById(R.id.flag_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BackOrderInfo backOrderInfo = mBackOrderInfos.get(position);
		if(backOrderInfo != null) {
			holder.orderNoText.setText(backOrderInfo.getOrderNo());
			holder.dateTimeText.setText(backOrderInfo.getDateTime());
			String flag = backOrderInfo.getFlag();
			// 根据是否已退单显示退单按钮或状态
			if("".equalsIgnoreCase(flag)) { //状态为空时显示退单按钮
				holder.backOrderBtn.setVisibility(View.VISIBLE);
				holder.flagText.setVisibility(View.GONE);
				// A fresh listener is set on every bind, so a recycled row's button always acts on
				// the record now at this position.
				holder.backOrderBtn.setOnClickListener(new BackOrderListener(backOrderInfo));
			} else {
				holder.backOrderBtn.setVisibility(View.GONE);
				holder.flagText.setVisibility(View.VISIBLE);
				holder.flagText.setText(BackOrderInfo.FLAG.get(flag));
			}
		} else {
			// A null entry blanks the row and hides both controls, so a recycled view shows
			// nothing left over from an earlier record.
			holder.orderNoText.setText("");
			holder.dateTimeText.setText("");
			holder.backOrderBtn.setVisibility(View.GONE);
			holder.flagText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * 退单按钮监听
	 */
	final class BackOrderListener implements View.OnClickListener {

		/**
		 * The record captured when the row was bound; the dialog and the resulting BackOrderParam
		 * both use it.
		 */
		BackOrderInfo orderInfo;
		
		BackOrderListener(BackOrderInfo backOrderInfo) {
			this.orderInfo = backOrderInfo;
		}
		
		@Override
		public void onClick(View v) {
			openConfirmBackOrderDialog(this.orderInfo);
		}
		
	}
	
	/**
	 * 退单时弹出确认对话框
	 */
	private void openConfirmBackOrderDialog(final BackOrderInfo info) {
		// The dialog's custom layout supplies the reason field that the confirm button reads.
		View view = View.inflate(mContext, R.layout.dialog_back_order, null);
		final EditText contentText = (EditText) view.findViewById(R.id.content);
		
		new AlertDialog.Builder(mContext)
		.setTitle("确认退单?")
		.setView(view)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				if (backOrderListener != null) {
					String content = contentText.getText().toString();
					// Input made only of whitespace counts as empty.
					if ("".equals(content.trim())) {
						// 原因为空时阻止对话框关闭
						try {
							Toast.makeText(mContext, "退单原因不能为空", Toast.LENGTH_LONG).show();
							// Setting the dialog's private mShowing field to false makes the
							// dismissal that follows a button press do nothing, so the dialog
							// stays open for a reason to be typed; any reflection failure is only
							// logged.
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
					BackOrderParam param = new BackOrderParam();
					param.setBackOrderInfo(info);
					param.setComment(content);
					backOrderListener.backOrder(param);
				}
				// Restores mShowing to true so the dismiss below really closes the dialog,
				// including after an earlier empty attempt left it false.
				try {
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				// Same restore as on the confirm path; without it, a dialog whose confirm was
				// pressed with an empty reason could not be closed by cancel.
				try {
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		})
		.show();
	}
	
	/**
	 * Caches the four row views so getView does not repeat findViewById on reused rows.
	 */
	static final class ViewHolder{
		TextView orderNoText;
		TextView dateTimeText;
		Button backOrderBtn;
		TextView flagText;
	}

}
