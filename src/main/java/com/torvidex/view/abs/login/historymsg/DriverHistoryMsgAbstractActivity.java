/*
 * Base activity that lists the driver's history messages. Each onResume sets historyType to 1 and
 * sends a DRIVER_HISTORY_MSG GET request through processThread. refreshAdapter builds one row per
 * entry stored in MapData under "DRIVER_HISTORY_MSG", reading whatever the store holds at call
 * time, and installs a fresh ListAdtapter. Subclasses wire the send and accept buttons in
 * dealButton.
 */
package com.torvidex.view.abs.login.historymsg;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.DriverHistoryMsg;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.ListAdtapter;
import com.torvidex.view.Template.TemplateActivity;

import java.util.LinkedList;

public abstract class DriverHistoryMsgAbstractActivity extends TemplateActivity {
	private ListView listView;
	/**
	 * Starts at 0 and is set to 1 on every resume.
	 */
	public int historyType=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_history_msg);
		setViewTitle(R.string.history_msg_title);
		listView = (ListView)findViewById(R.id.listview);
		Button buttonSend=(Button)findViewById(R.id.button_send);
		Button buttonAccept=(Button)findViewById(R.id.button_accept);
		dealButton(buttonSend, buttonAccept);
	}
	@Override
	protected void onResume() {
		// onResume also runs on first display, so the list is requested whenever the screen
		// becomes visible.
		historyType=1;
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.DRIVER_HISTORY_MSG;
		mp.httpType = OldURLFactory.HTTP_GET;
		processThread(mp);
		super.onResume();
	}

	protected abstract void dealButton(Button buttonSend, Button buttonAccept);
	private LinkedList<View> fillListView(){
		LinkedList<View> listViews = new LinkedList<View>();
		// A null list would throw at size(), and an element that is not a DriverHistoryMsg throws
		// ClassCastException at the cast.
		LinkedList<ISignRequestData> info = MapData.getInfo("DRIVER_HISTORY_MSG");
		int length = info.size();
		for (int i = 0; i < length; i++) {
			DriverHistoryMsg bean = (DriverHistoryMsg) info.get(i);
			View convertView = getLayoutObject();
			// The holder was attached as the view's tag by getLayoutObject.
			ViewHolder holder=(ViewHolder)convertView.getTag();
			holder.textViewLabel.setText(bean.getMsg());
			holder.textViewDate.setText(bean.getMsgDateTime());
			listViews.add(convertView);
			// Receives the row index and the total count; for three entries it is called with i =
			// 0, 1, 2 and length 3.
			setListViewRounded(i, convertView, length);
		}
		return listViews;
	}

	private final class ViewHolder {
		public TextView textViewLabel;
		public TextView textViewDate;
	}
	/**
	 * A new row is inflated for every entry and nothing is reused; the holder caches its two text
	 * views.
	 */
	private View getLayoutObject(){
		ViewHolder holder=new ViewHolder();
		View convertView = getConvertView(R.layout.driver_history_msg_type);
		holder.textViewLabel =(TextView)convertView.findViewById(R.id.textView_content);
		holder.textViewDate=(TextView)convertView.findViewById(R.id.textView_date);
		convertView.setTag(holder);
		return convertView;
	}
	
	protected final void refreshAdapter() {
		LinkedList<View> listViews=fillListView();
		// Each call replaces the previous adapter with one built from the current store contents.
		ListAdtapter adapter = new ListAdtapter(this,listViews);
		listView.setAdapter(adapter);
	}
}
