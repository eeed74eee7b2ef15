/*
 * Completes the change-password screen: a form that passes isCondition sends a PUT request of type
 * PASSWORD_TYPE. A successful reply stores the new password locally and closes the screen.
 */
package com.torvidex.view.impl.login.changepassword;

import android.view.View;
import android.widget.Button;

import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.data.model.PasswordValidatingRequest;
import com.torvidex.view.abs.login.changepassword.ChangePwdAbstractActivity;

import org.json.JSONException;

public class ChangePwdActivity extends ChangePwdAbstractActivity
{

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException
	{
		// A failed reply is not handled here, so the screen stays open and nothing stored changes.
		if (mp.isSuccess)
		{
			printMessage("操作成功!");
			UserInfo u = DaoUtils.getUserInfoDaoInstance(ChangePwdActivity.this).queryUserInfo();
			// Updates the stored user record so the locally kept password matches the one the
			// server accepted.
			u.setPassWord(getNewPsw());
			DaoUtils.getUserInfoDaoInstance(ChangePwdActivity.this).update(u);
			// The login screen fills in the remembered login request: it takes the new password too.
			PasswordValidatingRequest remembered = YHYYUtils.getPasswordValidatingRequest(this);
			if (remembered != null) {
				remembered.setPassword(getNewPsw());
				YHYYUtils.savePasswordValidatingRequest(remembered, this);
			}
			finish();
		}

	}

	@Override
	protected void dealButtonSubmit(Button buttonSumimt)
	{
		buttonSumimt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{ 
				// isCondition gates the request; when it is false no request is started.
				if (isCondition())
				{ 
					MessageParameter mp = new MessageParameter();
					mp.msgType = MessageType.PASSWORD_TYPE;
					mp.httpType = OldURLFactory.HTTP_PUT;
					processThread(mp);
				}
			}
		});
	}
}
