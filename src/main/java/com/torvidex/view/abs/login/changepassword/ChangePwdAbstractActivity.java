package com.torvidex.view.abs.login.changepassword;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

/**
 * 修改密码：原密码、新密码、确认新密码。
 * The subclass wires the submit button; this class checks the three fields and builds request
 * 116 (PUT passWord?userID=&oldPsw=&newPsw=&authNo=).
 */
public abstract class ChangePwdAbstractActivity extends TemplateActivity
{
	private EditText editTextOldPsw;
	private EditText editTextNewPsw;
	private EditText editTextConfirmPsw;

	/**
	 * Set by isCondition when all three fields pass, and read by prepareURL and getNewPsw.
	 */
	private String oldPsw;
	private String newPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		setViewTitle(R.string.change_pwd_title);

		editTextOldPsw = (EditText) findViewById(R.id.et_old_password);
		editTextNewPsw = (EditText) findViewById(R.id.et_new_password);
		editTextConfirmPsw = (EditText) findViewById(R.id.et_confirm_password);
		// 屏蔽特殊字符
		shieldSpecialText(editTextOldPsw);
		shieldSpecialText(editTextNewPsw);
		shieldSpecialText(editTextConfirmPsw);

		dealButtonSubmit((Button) findViewById(R.id.button_submit));
	}

	/**
	 * 处理提交按钮
	 * @param buttonSumimt
	 */
	protected abstract void dealButtonSubmit(Button buttonSumimt);

	/**
	 * 校验输入：三项必填，新密码与确认密码一致，且新密码不同于原密码。
	 * A failed check shows a dialog and returns false.
	 */
	protected boolean isCondition()
	{
		String old = getText(editTextOldPsw).trim();
		String newOne = getText(editTextNewPsw).trim();
		String confirm = getText(editTextConfirmPsw).trim();

		if (old.length() == 0)
		{
			DialogUtils.showDialog(this, "信息不完整", "请输入原密码");
			return false;
		}
		if (newOne.length() == 0)
		{
			DialogUtils.showDialog(this, "信息不完整", "请输入新密码");
			return false;
		}
		if (confirm.length() == 0)
		{
			DialogUtils.showDialog(this, "信息不完整", "请再次输入新密码");
			return false;
		}
		if (!newOne.equals(confirm))
		{
			DialogUtils.showDialog(this, "输入错误", "两次输入的新密码不一致");
			return false;
		}
		if (newOne.equals(old))
		{
			DialogUtils.showDialog(this, "输入错误", "新密码不能与原密码相同");
			return false;
		}

		oldPsw = old;
		newPsw = newOne;
		return true;
	}

	/**
	 * The new password of the last request that passed isCondition.
	 */
	protected String getNewPsw()
	{
		return newPsw;
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException
	{
		URLInfo URL = null;
		switch (mp.msgType)
		{
		case MessageType.PASSWORD_TYPE:// 修改密码
			UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
			URL = OldURLFactory.getInstance().prepareURLForPassWord(info.getUserID(), oldPsw, newPsw,
					TorviDexApp.getIMEI());
			break;
		default:
			break;
		}
		return URL;
	}
}
