package com.torvidex.view.impl.login.main.ticket;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.TicketInfo;
import com.torvidex.model.entity.TicketInfoResponse;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.view.Template.TemplateActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 个人车辆违章：本司机名下的罚单列表（请求 138，全部状态）。点一行打开 TicketDetailActivity。
 * The list is reloaded on every resume, so a ticket handled on the detail screen shows its new
 * status on return.
 */
public class TicketInfoActivity extends TemplateActivity {

	/**
	 * 罚单状态过滤，空串为全部状态
	 */
	private static final String ALL_STATUS = "";

	private TicketListAdapter adapter;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_info);
		setViewTitle(R.string.ticket_info_title);

		ListView listView = (ListView) findViewById(R.id.lv_ticket_list);
		emptyView = (TextView) findViewById(R.id.tv_ticket_empty);
		listView.setEmptyView(emptyView);
		adapter = new TicketListAdapter(this, new LinkedList<TicketInfo>());
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageParameter mp = new MessageParameter();
		mp.msgType = MessageType.GET_TICKET_LIST;
		mp.httpType = OldURLFactory.HTTP_GET;
		processThread(mp);
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		URLInfo URL = null;
		switch (mp.msgType) {
		case MessageType.GET_TICKET_LIST:
			// The previous answer must not be shown as this one's.
			MapData.setInfo(MapData.TICKET_LIST, null);
			UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
			URL = OldURLFactory.getInstance().prepareURLForTicketList(info.getUserID(), ALL_STATUS);
			break;
		default:
			break;
		}
		return URL;
	}

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
		if (mp.msgType != MessageType.GET_TICKET_LIST) {
			return;
		}
		LinkedList<ISignRequestData> datas = MapData.getInfo(MapData.TICKET_LIST);
		if (datas == null || datas.isEmpty() || datas.get(0) == null) {
			DialogUtils.showDialog(this, "操作失败!", "获取违章信息失败");
			return;
		}
		TicketInfoResponse response = (TicketInfoResponse) datas.get(0);
		if (!response.getIsSuccess()) {
			String msg = response.getMsg();
			DialogUtils.showDialog(this, "操作失败!", msg == null || msg.trim().length() == 0 ? "获取违章信息失败" : msg);
			return;
		}
		List<TicketInfo> list = response.getData();
		if (list == null || list.isEmpty()) {
			// refreshList keeps the old rows for an empty list, so a new adapter clears them.
			adapter = new TicketListAdapter(this, new LinkedList<TicketInfo>());
			((ListView) findViewById(R.id.lv_ticket_list)).setAdapter(adapter);
		} else {
			adapter.refreshList(list);
		}
	}
}
