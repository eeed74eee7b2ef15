package com.torvidex.view.Template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.LinkedList;

/**
 * 列表适配器：行视图由调用者预先建好，这里按位置原样返回。
 * Rows are never recycled, because each prebuilt view already holds its own content.
 */
public class ListAdtapter extends BaseAdapter {

	private LinkedList<View> listViews;

	public ListAdtapter(Context context, LinkedList<View> listViews) {
		this.listViews = listViews == null ? new LinkedList<View>() : listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public Object getItem(int position) {
		return listViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return listViews.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// The ListView keeps no scrap copies of these rows, since each prebuilt view belongs to
		// one position only.
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}
}
