/*
 * Shows the driver's message history with two tab buttons, sent (1) and received (2). Tapping a
 * tab stores its number in the inherited historyType and starts a GET of type DRIVER_HISTORY_MSG.
 * prepareURL builds the URL from the stored user's ID and historyType, and the reply highlights
 * the chosen tab and refreshes the list.
 */
package com.torvidex.view.impl.login.historymsg;

import android.view.View;
import android.widget.Button;

import com.torvidex.R;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.abs.login.historymsg.DriverHistoryMsgAbstractActivity;

import org.json.JSONException;

public class DriverHistoryMsgActivity extends DriverHistoryMsgAbstractActivity
{

	/**
	 * Kept from dealButton so parseResponseData can restyle the tabs; dealButton has to run before
	 * a reply arrives.
	 */
	private Button buttonSend;
	private Button buttonAccept;

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException
	{
		// For example, after tapping received historyType is 2, so send gets button_unselect_1 and
		// accept gets button_select_3; any other value leaves both backgrounds as they were.
		switch (historyType)
		{
			case 1:
				buttonSend.setBackgroundResource(R.drawable.button_select_1);
				buttonAccept.setBackgroundResource(R.drawable.button_unselect_3);
				break;
			case 2:
				buttonSend.setBackgroundResource(R.drawable.button_unselect_1);
				buttonAccept.setBackgroundResource(R.drawable.button_select_3);
				break;
		}

		refreshAdapter();
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException
	{
		URLInfo URL = null;
		switch (mp.msgType)
		{
			case MessageType.DRIVER_HISTORY_MSG:
				UserInfo info = DaoUtils.getUserInfoDaoInstance(DriverHistoryMsgActivity.this)
						.queryUserInfo();
				URL = OldURLFactory.getInstance().prepareURLHistoryMsg(info.getUserID(), historyType);
				break;
		}
		// Stays null for any message type other than DRIVER_HISTORY_MSG.
		return URL;
	}

	@Override
	protected void dealButton(Button buttonSend, Button buttonAccept)
	{
		this.buttonSend = buttonSend;
		this.buttonAccept = buttonAccept;

		// 1: 已发送, 2: 已接收
		buttonSend.setOnClickListener(new OnClick(1));
		buttonAccept.setOnClickListener(new OnClick(2));
	}

	class OnClick implements View.OnClickListener
	{
		int type;

		public OnClick(int type)
		{
			this.type = type;
		}

		@Override
		public void onClick(View v)
		{
			historyType = type;

			MessageParameter mp = new MessageParameter();
			mp.msgType = MessageType.DRIVER_HISTORY_MSG;
			mp.httpType = OldURLFactory.HTTP_GET;
			processThread(mp);
		}
	}
}
