/*
 * Screen for sending a driver message of at most 100 characters. dealTextView stores the hint
 * TextView, and dealEditText attaches a watcher that rewrites the hint after each edit with the
 * remaining count from calculateRemainingcharacters. It also filters special characters from the
 * input. prepareURL returns the send URL or, for history, a URL built from the user ID stored in
 * the database. The title button opens the driver history message screen instead of requesting
 * history directly.
 */
package com.torvidex.view.impl.login.sendmsg;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.abs.login.sendmsg.SendMsgAbstractActivity;
import com.torvidex.view.impl.login.historymsg.DriverHistoryMsgActivity;

import org.json.JSONException;

// 发消息功能
public class SendMsgActivity extends SendMsgAbstractActivity {

    /**
     * Assigned by dealTextView. It must be set before the first text change, because the watcher
     * writes into it.
     */
    private TextView textView;

    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {
        // A successful response shows the message and closes the screen; a failure keeps it open.
        if (mp.isSuccess) {
            printMessage("操作成功");
            finish();
        } else {
            printMessage("操作失败");
        }
    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // Any other message type yields a null URL.
        switch (mp.msgType) {
            case MessageType.DRIVER_MSG:// 发送消息
                URL = OldURLFactory.getInstance().prepareURLSendMsg();
                break;
            case MessageType.DRIVER_HISTORY_MSG:// 历史消息
                UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();// 读取用户信息
                // The history URL is built from the user ID in the locally stored user record,
                // together with a fixed argument of 1.
                URL = OldURLFactory.getInstance().prepareURLHistoryMsg(info.getUserID(), 1);// 构建历史消息请求地址
                break;
            default:
                break;
        }
        return URL;
    }

    /**
     * 作用:对EditText实现监听事件
     */
    @Override
    protected final void dealEditText(final EditText editTextInput) {
        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is re-read from the field, which holds the same content as s. The hint
                // is rebuilt in full after every edit.
                String content = editTextInput.getText().toString();
                StringBuffer data = new StringBuffer();
                data.append("注意:字数限制为100字以内").append("(最多可以输入100个字,您还可以输入")
                .append(calculateRemainingcharacters(content)).append("个字)");
                textView.setText(data.toString());
            }
        });
        // 删除特殊字符 "{", "}", "#"
        shieldSpecialText(editTextInput);
    }

    /**
     * 作用:计算输入字符剩余字数
     */
    private int calculateRemainingcharacters(String str) {
        int i;
        // A null string counts as empty, giving the full 100.
        if (str == null) {
            i = 100;
        } else {
            int length = str.length();
            // The remaining count is 100 minus the length. For example, 30 characters give 70, and
            // 105 characters would give -5.
            i = 100 - length;
        }
        return i;
    }

    /**
     * 作用:改变textView显示内容
     */
    @Override
    protected final void dealTextView(TextView textView) {// 注意:字数限制为100字以内(最多可以输入100个字,您还可以输入0个字)
        this.textView = textView;
    }

    @Override
    protected IAction getButtonTitleAction() {
        // History is shown by opening a separate activity, not by sending a DRIVER_HISTORY_MSG
        // request from this screen.
        return new IAction() {
            @Override
            public void execute() {
                Intent intent = new Intent();
                intent.setClass(SendMsgActivity.this, DriverHistoryMsgActivity.class);
                startActivity(intent);
            }
        };
    }
}
