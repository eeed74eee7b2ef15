/*
 * Adapts groups of DriverGrabListInfo orders to an expandable list. Headers at positions 0–2 show
 * today, tomorrow and the day after with a date and weekday, and any later position shows a fixed
 * label. The header date comes from the first order's pickup date and falls back to the computed
 * day. The click map records which groups are expanded so the header can pick its add or minus
 * icon. Each child row's button opens a dialog built by showDialog; its choices dismiss the dialog
 * and pass the order's conf (and, for the two-order choice, its related order number) to the
 * listener given to the constructor.
 */
package com.torvidex.view.impl.push;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.entity.DriverGrabListInfo;
import com.torvidex.model.util.Converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *     展开子类的adapter
 */
@Deprecated
public class GrabExpandAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Maps a group position to whether it is expanded. A missing key means the group was never
	 * toggled and is drawn as collapsed.
	 */
	private Map<Integer, Boolean> click = new HashMap<Integer, Boolean>();

	/**
	 * The outer index is the group position and each inner list holds that group's orders. Counts
	 * and lookups read it directly, so setDataList must not be given null.
	 */
	List<List<DriverGrabListInfo>> lists = new ArrayList<List<DriverGrabListInfo>>();

	private onButtonClickListener listener;
	/**
	 * Holds the most recently shown dialog so the button handlers can dismiss it; each showDialog
	 * call replaces it.
	 */
	private AlertDialog alertDialog;

	public GrabExpandAdapter(Context context, onButtonClickListener lis) {
		this.mContext = context;
		this.listener = lis;
	}

	public void setDataList(List<List<DriverGrabListInfo>> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return lists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes the group's inner list is non-null.
		return lists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lists.get(groupPosition);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		// Refreshing after recording the state makes getGroupView redraw the icon.
		click.put(groupPosition, false);
		notifyDataSetChanged();
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		click.put(groupPosition, true);
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	/**
	 * The first format parses pickup dates such as "yyyy/MM/dd HH:mm:ss". The second renders only
	 * month and day, with a trailing space, for headers.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd ");

	private Date getToday(){
		return new Date();
	}

	private Date getTomorrow(){
		Calendar cal = Calendar.getInstance(); 
		// The result is relative to the device clock and keeps the current time of day.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return new Date(cal.getTimeInMillis());
	}
	private Date getTheDayAfterTomorrow(){
		Calendar cal = Calendar.getInstance(); 
		cal.add(Calendar.DAY_OF_MONTH, 2);
		return new Date(cal.getTimeInMillis());
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_grab_group, parent, false);
		TextView textView = (TextView)convertView.findViewById(R.id.text_type);
		ImageView iamge = (ImageView)convertView.findViewById(R.id.iamgeSelect);
		String timrString = "";
		String weekString = "";
		List<DriverGrabListInfo> list = lists.get(groupPosition);
		if(list!=null&&list.size()>0){
			// Only the first order in a group decides the header date.
			timrString = list.get(0).getPuDate()!=null ? list.get(0).getPuDate() : "";
			if(timrString!=null){
				try {
					// If parsing fails, timrString keeps the raw text and weekString stays empty,
					// so only the weekday falls back to the computed day.
					Date date = dateFormat.parse(timrString);
					weekString = Converter.getWeekOfDate(date);
					timrString=dateFormat2.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		// The computed-day fallback applies only when the group is empty or its first order has no
		// pickup date.
		switch (groupPosition) {
		case 0:				
			Date today = getToday();
			if("".equals(timrString)){
				timrString = dateFormat2.format(today);
			}
			if("".equals(weekString)){
				weekString = Converter.getWeekOfDate(today);
			}
			textView.setText("今天("+timrString+" "+weekString+")");
			break;
		case 1:
			Date tomorrow = getTomorrow();			
			if("".equals(timrString)){
				timrString = dateFormat2.format(tomorrow);
			}
			if("".equals(weekString)){
				weekString = Converter.getWeekOfDate(tomorrow);
			}
			textView.setText("明天("+timrString+" "+weekString+")");			
			break;
		case 2:
			Date theDayAfterTomorrow = getTheDayAfterTomorrow();			
			if("".equals(timrString)){
				timrString = dateFormat2.format(theDayAfterTomorrow);
			}
			if("".equals(weekString)){
				weekString = Converter.getWeekOfDate(theDayAfterTomorrow);
			}
			textView.setText("后天("+timrString+" "+weekString+")");
			break;
		default:
			textView.setText("更多");		
			break;
		}
		// The add icon is the default. Minus replaces it when the group is expanded or has no
		// orders.
		iamge.setBackgroundResource(R.drawable.add_icon);
		if(click.get(groupPosition)!=null&&click.get(groupPosition)){
			iamge.setBackgroundResource(R.drawable.minus_icon);
		}
		if(list==null||list.size()==0){
			iamge.setBackgroundResource(R.drawable.minus_icon);
		}
		return convertView;
	}

	/**
	 * Cached in the row's tag so that recycled child views skip findViewById.
	 */
	class ChlidHolder {
		private TextView orderType;
		private TextView orderAddress;
		private TextView orderDownAddress;
		private TextView orderTime;
		private TextView vDriverPice;
		private Button button;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChlidHolder holder;
		if (convertView == null) {
			holder = new ChlidHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_grab_chlid, parent, false);
			holder.orderType = (TextView) convertView.findViewById(R.id.order_id);
			holder.orderAddress = (TextView) convertView.findViewById(R.id.order_address);
			holder.vDriverPice = (TextView) convertView.findViewById(R.id.vdriver_pice_tv);
			holder.orderDownAddress = (TextView) convertView.findViewById(R.id.order_down_address);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
			holder.button = (Button) convertView.findViewById(R.id.grab_button);
			convertView.setTag(holder);
		} else {
			holder = (ChlidHolder) convertView.getTag();
		}
		// The row is filled only when info is non-null.
		final DriverGrabListInfo info = lists.get(groupPosition).get(childPosition);
		if(info!=null){

			// Both colours are set explicitly because a recycled row may still carry the other
			// one.
			if("Y".equals(info.getIsSameCarLever())){
				holder.orderType.setTextColor(Color.parseColor("#FF0000"));
			}else{
				holder.orderType.setTextColor(Color.parseColor("#000000"));
			}

			holder.orderType.setText(info.getTripDesc());

			// This local format shadows the field. After parsing it is replaced by the "MM-dd
			// HH:mm" output pattern.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// Cleared first so that a recycled row never shows another order's time.
			holder.orderTime.setText("");
			try {
				// orderTime is filled only when the date is present and parses.
				if(info.getPuDate()!=null){
					Date date = dateFormat.parse(info.getPuDate());
					dateFormat = new SimpleDateFormat("MM-dd HH:mm");
					holder.orderTime.setText(dateFormat.format(date)+" "+Converter.getWeekOfDate(date));
				}
			} catch (ParseException e) {
			}
			holder.orderAddress.setText("接：\t"+info.getPuAddress());
			holder.orderDownAddress.setText("送："+"\t"+info.getDestAddress());
			// A null or empty price shows as blank.
			if(info.getVDriverPrice()!=null&&!"".equals(info.getVDriverPrice())){
				holder.vDriverPice.setText(info.getVDriverPrice());
			}else{
				holder.vDriverPice.setText("");
			}		
			// The listener is set again on every bind so that it captures this row's info, not the
			// info of the row the view was recycled from.
			holder.button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openConfirmGrapDialog(info);
				}
			});
		}
		return convertView;
	}
	public interface onButtonClickListener{
		public void onGrabClick(String conf,String relatedOrderNo);
	}
	/**
	 * With no related order, the first button keeps the layout's label and sends conf with an
	 * empty related number, and the second button only dismisses. With a related order, two
	 * labelled choices send either an empty related number or the related one.
	 */
	private void openConfirmGrapDialog(final DriverGrabListInfo info){
		if(info.getRalatedOrderNo()==null||"".equals(info.getRalatedOrderNo())){
			showDialog("", new OnClickListener() {

				@Override
				public void onClick(View v) {
					// When no listener is set, the click does nothing and the dialog stays open.
					if(listener!=null){
						if(alertDialog!=null&&alertDialog.isShowing()){
							alertDialog.dismiss();
						}
						listener.onGrabClick(info.getConf(),"");
					}
				}
			}, "", null,info);
		}else{
			showDialog("抢一单", new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(listener!=null){
						if(alertDialog!=null&&alertDialog.isShowing()){
							alertDialog.dismiss();
						}
						listener.onGrabClick(info.getConf(),"");
					}
				}
			}, "抢两单", new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(listener!=null){
						if(alertDialog!=null&&alertDialog.isShowing()){
							alertDialog.dismiss();
						}
						listener.onGrabClick(info.getConf(),info.getRalatedOrderNo());
					}
				}
			},info);

		}
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; actions go only through each row's button.
		return false;
	}
	private void showDialog(String firstBtn,OnClickListener firstListener,String secondBtn,OnClickListener secondListener,final DriverGrabListInfo info) {		


		// show() runs first so the window exists before its content is replaced with
		// dialog_layout, and the findViewById calls below then search that layout.
		alertDialog=new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.dialog_layout);
		// An empty label leaves the layout's own button text.
		if(!"".equals(firstBtn)){
			Button button = (Button) alertDialog.findViewById(R.id.choice_one_btn);
			button.setText(firstBtn);
		}
		if(firstListener!=null){
			alertDialog.findViewById(R.id.choice_one_btn).setOnClickListener(firstListener);
		}
		if(!"".equals(secondBtn)){
			Button button = (Button) alertDialog.findViewById(R.id.choice_two_btn);
			button.setText(secondBtn);
		}
		if(secondListener!=null){
			alertDialog.findViewById(R.id.choice_two_btn).setOnClickListener(secondListener);
		}else{
			alertDialog.findViewById(R.id.choice_two_btn).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(alertDialog!=null&&alertDialog.isShowing()){
						alertDialog.dismiss();
					}
				}
			});
		}
		// The cancel button and the text view are set up only for orders with a related number;
		// otherwise they keep their layout defaults.
		if(info.getRalatedOrderNo()!=null&&!"".equals(info.getRalatedOrderNo())){
			alertDialog.findViewById(R.id.cancel_btn).setVisibility(View.VISIBLE);
			alertDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(alertDialog!=null&&alertDialog.isShowing()){
						alertDialog.dismiss();
					}
				}
			});
			// A missing or empty title is replaced by fixed text.
			if(info.getGrapOrderTitle()==null||"".equals(info.getGrapOrderTitle())){
				((TextView)alertDialog.findViewById(R.id.alert_text_tv)).setText("描述文字待定");
			}else{
				((TextView)alertDialog.findViewById(R.id.alert_text_tv)).setText(info.getGrapOrderTitle());
			}
		}
	}
}
