/*
 * Builds a message-composing screen from four rows, each inflated from one row layout into a
 * container: a label, an input box, a spacer and a send button. The subclass fills the label and
 * the input and supplies the action for the title-bar history button. On send, the handler reads
 * the input back from the second row and rejects blank text with a dialog. Otherwise it packs the
 * text, the stored user's conf and ID and the phone number into a DriverMsg kept in MapData, then
 * starts a POST of type DRIVER_MSG.
 */
package com.torvidex.view.abs.login.sendmsg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.DriverMsg;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.view.Template.TemplateActivity;

/**
 * 向车队长发消息
 */
public abstract class SendMsgAbstractActivity extends TemplateActivity
{

	/**
	 * Container that receives the four rows in order; the send handler depends on the input row
	 * being its child at index 1.
	 */
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scrollview_mode);

		setViewTitle(R.string.send_msg_title);

		setButtonTitleAddInfo(R.string.history_msg_title, getButtonTitleAction());

		layout = (LinearLayout) findViewById(R.id.layout);

		fillListView();
	}

	/**
	 * 历史消息
	 * @return
	 */
	protected abstract IAction getButtonTitleAction();

	/**
	 * 填充列表
	 */
	private void fillListView()
	{

		// Every row starts with all four widgets hidden and a transparent background, and the
		// switch reveals exactly one: row 0 the label, row 1 the input with a rounded background,
		// row 2 the spacer, row 3 the send button.
		for (int i = 0; i < 4; i++)
		{
			View convertView = getLoginLayoutObject();
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.editTextInput.setVisibility(View.GONE);
			holder.buttonSumimt.setVisibility(View.GONE);
			holder.layoutPlaceholder.setVisibility(View.GONE);
			holder.textViewLableTitle.setVisibility(View.GONE);
			convertView.setBackgroundColor(Color.TRANSPARENT);

			switch (i)
			{
			case 0:
				holder.textViewLableTitle.setVisibility(View.VISIBLE);
				dealTextView(holder.textViewLableTitle);
				break;
			case 1:
				holder.editTextInput.setVisibility(View.VISIBLE);
				dealEditText(holder.editTextInput);
				convertView.setBackgroundResource(R.drawable.rounded_corners_view); // 设置默认背景

				break;
			case 2:
				holder.layoutPlaceholder.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.buttonSumimt.setVisibility(View.VISIBLE);
				holder.buttonSumimt.setText("发送");
				dealButton(holder.buttonSumimt);
				break;
			default:
				break;
			}
			layout.addView(convertView);
		}
	}

	/**
	 * 获得列表布局对象
	 * @return
	 */
	private View getLoginLayoutObject()
	{
		// The holder is stored as the view's tag so fillListView and the click handler can get the
		// row's widgets back without another lookup.
		ViewHolder holder = new ViewHolder();

		View convertView = getConvertView(R.layout.send_msg_type);

		holder.editTextInput = (EditText) convertView.findViewById(R.id.editText_input);
		holder.buttonSumimt = (Button) convertView.findViewById(R.id.button_submit);
		holder.layoutPlaceholder = (LinearLayout) convertView.findViewById(R.id.layout_placeholder);
		holder.textViewLableTitle = (TextView) convertView.findViewById(R.id.textView_lable_title);
		convertView.setTag(holder);

		return convertView;
	}

	/**
	 * 标题处理
	 * @param textView
	 */
	protected abstract void dealTextView(TextView textView);

	/**
	 * EditText处理
	 * @param editText
	 */
	protected abstract void dealEditText(EditText editText);

	/**
	 * 处理发送按钮
	 * @param buttonSumimt
	 */
	private void dealButton(Button buttonSumimt)
	{
		buttonSumimt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				View convertView = layout.getChildAt(1);
				ViewHolder holder = (ViewHolder) convertView.getTag();

				String content = getText(holder.editTextInput);
				// Whitespace-only text counts as empty, but the text that is sent is not trimmed.
				if (null == content || content.trim().length() == 0)
				{
					DialogUtils.showDialog(SendMsgAbstractActivity.this, "信息不完整", "请输入需要发送的信息");
				}
				else
				{
					DriverMsg msg = new DriverMsg();
					msg.setMsg(content);
					
					UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(SendMsgAbstractActivity.this).queryUserInfo();
					String conf = userInfo.getConf();
					String ID = userInfo.getUserID();
					msg.setConf(conf);
					msg.setPhoneNo(getPhoneNo());
					msg.setUserID(ID);
					
					// The message travels under the DRIVER_MSG key in MapData; the
					// MessageParameter carries only the message type and HTTP method.
					MapData.setGeneralInfo("DRIVER_MSG", msg);

					MessageParameter mp = new MessageParameter();
					mp.msgType = MessageType.DRIVER_MSG;
					mp.httpType = OldURLFactory.HTTP_POST;
					processThread(mp);
				}

			}
		});
	}

	/**
	 * 控件封装
	 */
	private final class ViewHolder
	{
		public Button buttonSumimt;
		public LinearLayout layoutPlaceholder;
		public TextView textViewLableTitle;
		public EditText editTextInput;
	}
}
