package com.torvidex.view.impl.longcharter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvidex.R;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.phoenixashes.longcharter.activity.UploadRecordChartActivity;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.CheckWorkRecordActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.stopduringmonth.StopDuringMonthActivity;
import com.torvidex.view.impl.longcharter.servicedescription.ServiceDescriptionActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.WorkCalendarActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * 长包车管理：长包业务各功能的入口列表（工作日历、工作记录、本月停运、上传出车单、服务说明）。
 * The other long-charter screens are reached from these (work day, journey, monthly cost ...).
 * This screen sends no request of its own.
 */
public class LongCharterManagerActivity extends TemplateActivity {

	private static final int[] ITEM_LABELS = { R.string.long_charter_item_work_calendar,
			R.string.long_charter_item_work_record, R.string.long_charter_item_stop_during_month,
			R.string.long_charter_item_upload_record_chart, R.string.long_charter_item_service_description };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_long_charter_manager);
		setViewTitle(R.string.long_charter_manager_title);

		String[] labels = new String[ITEM_LABELS.length];
		for (int i = 0; i < ITEM_LABELS.length; i++) {
			labels[i] = getString(ITEM_LABELS[i]);
		}
		ListView listView = (ListView) findViewById(R.id.lv_long_charter_menu);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openItem(ITEM_LABELS[position]);
			}
		});
	}

	private void openItem(int labelRes) {
		Intent intent = new Intent();
		switch (labelRes) {
		case R.string.long_charter_item_work_calendar:
			intent.setClass(this, WorkCalendarActivity.class);
			break;
		case R.string.long_charter_item_work_record:
			intent.setClass(this, CheckWorkRecordActivity.class);
			break;
		case R.string.long_charter_item_stop_during_month:
			intent.setClass(this, StopDuringMonthActivity.class);
			// 当前月份，格式与工作记录的月份相同
			intent.putExtra("month", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
			break;
		case R.string.long_charter_item_upload_record_chart:
			intent.setClass(this, UploadRecordChartActivity.class);
			break;
		case R.string.long_charter_item_service_description:
			intent.setClass(this, ServiceDescriptionActivity.class);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		return null;
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
	}
}
