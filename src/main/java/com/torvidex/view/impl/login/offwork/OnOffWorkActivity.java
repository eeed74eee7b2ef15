/*
 * Collects an odometer reading before a driver goes on or off duty, sends it to the server and
 * records the result. dealContent sets the screen title and wires the submit button. Its click
 * parses the input into contentNum and rejects any value below the last mileage; otherwise
 * dealInfo builds an OnOffWork entity, stores it in MapData and starts a PUT request through
 * processThread. prepareURL returns the same URL for both directions. parseResponseData then
 * updates the duty status and saves contentNum as the new last mileage, both through the data
 * source and in the user database.
 */
package com.torvidex.view.impl.login.offwork;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.OnOffWork;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.ActivityStack;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.view.abs.login.onoroffwork.OnOffWorkAbstractActivity;
import com.torvidex.view.impl.push.jpush.JPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import org.json.JSONException;

public class OnOffWorkActivity extends OnOffWorkAbstractActivity {

    /**
     * Last mileage parsed by the submit click. dealInfo reads it to build the request, and
     * parseResponseData reads it later to save the mileage. The value saved is therefore whatever
     * the most recent click parsed.
     */
    private int contentNum = 0;

    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {
        // A failed 110 or 111 returns before the mileage save below; every other response reaches
        // the save and finish.
        switch (mp.msgType) {
            case MessageType.ON_WORK:// 上班
                if (mp.isSuccess) {// 请求成功,获取有用的东西
                    // 进行其它处理,目前,需要将司机状态改成上班状态
                    LinkedList<ISignRequestData> datas = new LinkedList<ISignRequestData>();
                    // 更改司机状态为上班状态
                    TorviDexApp.getTorviDexApp().changeUserOnDutyStatus(true);
                    // The current user, now marked on duty, is published under "USER_INFO" as a
                    // one-element list for other screens to read.
                    datas.add(TorviDexApp.getUserInfo());
                    MapData.setInfo("USER_INFO", datas);
                    // Result code 10 tells the calling activity that going on duty succeeded.
                    setResult(10);
                } else {
                    return;
                }
                break;
            case MessageType.OFF_WORK:// 下班
                if (mp.isSuccess) {// 请求成功,下班之后,重新跳转到主页面
                    printMessage("操作成功!");
                    // All stacked activities are popped before the home page is launched, so no
                    // earlier screen stays behind it.
                    ActivityStack.popAllActivity(this);// 终止所有页面
                    MobclickAgent.onKillProcess(this);// 终止友盟统计进程
                    // 将司机改成下班模式
                    TorviDexApp.getTorviDexApp().changeUserOnDutyStatus(false);
                    // 跳转到主页面
                    Intent intent = new Intent(this, HomePageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The home page reads this extra to know it should clear the process.
                    intent.putExtra("need_kill_app_process_tag", true);// 标识需要进行清理进程
                    startActivity(intent);
                    finish();//将当前的Activity进行finish操作
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Both on-duty and off-duty successes reach this point. After the off-duty branch has
        // already started the home page, the mileage is still saved here.
        TorviDexApp.getTorviDexApp().getDataSource().saveLastMile(contentNum);// 保存新的里程数到本地
        // 直接保存新的历史里程到本地数据库
        UserInfo u = TorviDexApp.getUserInfo();
        u.setLastMileage(contentNum);
        // The same mileage is written into the stored UserInfo row so the database matches the
        // data source.
        DaoUtils.getUserInfoDaoInstance(this).update(u);
        finish();
    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // Only ON_WORK and OFF_WORK get a URL; any other type returns null.
        switch (mp.msgType) {
            case MessageType.ON_WORK:
            case MessageType.OFF_WORK:
                URL = OldURLFactory.getInstance().prepareURLOnOffWork();
                break;
            default:
                break;
        }

        return URL;
    }

    @Override
    protected final void dealContent(final EditText editTextContent, Button buttonSummit, TextView textViewTitle,
            final int type) {
        setDataValue(editTextContent, 1000000, ".", 0, null);
        // 显示的方式改成根据状态动态显示
        int lastMileage = TorviDexApp.getTorviDexApp().getValidatingResponse().getMileage();
        // Type 1 means going on duty, matching dealInfo, which maps type 1 to ON_WORK; any other
        // value is treated as going off duty.
        if (type == 1) {
            textViewTitle.setText(getResources().getText(R.string.out_mileage_info) + "(上次为:" + lastMileage + "公里)");
        } else {
            textViewTitle.setText(getResources().getText(R.string.in_mileage_info) + "(上次为:" + lastMileage + "公里)");
        }
        buttonSummit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editTextContent.getText().toString();
                // Empty or whitespace-only input skips parsing and shows the "cannot be empty"
                // dialog instead.
                if (content != null && content.trim().length() != 0) {
                    content = content.trim();
                    try {// 解析失败时提示并停止提交
                        // Input that is not a whole number in int range, such as "12.5" or
                        // "99999999999", throws here; the dialog shows and nothing is submitted.
                        // Input " 12345 " is trimmed to "12345" first.
                        contentNum = Integer.parseInt(content);
                    } catch (Exception e) {
                        DialogUtils.showDialog(OnOffWorkActivity.this, "输入错误", "请输入数字!");
                        return;
                    }
                    // The last mileage is read again at click time rather than reusing the value
                    // used for the title.
                    int lastMileage = TorviDexApp.getTorviDexApp().getValidatingResponse().getMileage();// 读取历史里程数
                    // 输入的里程数不得小于历史里程数
                    if (contentNum < lastMileage) {
                        DialogUtils.showDialog(OnOffWorkActivity.this, "输入错误", "输入的里程数不得小于历史里程数");
                    } else {// 正常进入
                        dealInfo(type);
                    }
                } else {
                    DialogUtils.showDialog(OnOffWorkActivity.this, "输入错误", "输入不能为空！");
                }
            }
        });
    }

    private void dealInfo(int type) {
        // entity
        OnOffWork onOffWork = new OnOffWork();
        onOffWork.setMiles(contentNum);
        // 传入司机编号
        PasswordValidatingResponse response = TorviDexApp.getTorviDexApp().getValidatingResponse();
        onOffWork.setUserID(response.getDriverNo());
        onOffWork.setType(type);
        // Stored under "ON_OFF_WORK", presumably so the request body can be built from it when
        // processThread sends the request.
        MapData.setGeneralInfo("ON_OFF_WORK", onOffWork);
        // 封装接口参数
        MessageParameter mp = new MessageParameter();
        if (type == 1) {
            mp.msgType = MessageType.ON_WORK;
        } else {
            mp.msgType = MessageType.OFF_WORK;
            // 下班的情况,将推送关掉
            JPushManager.getPushManager().stopPush();
        }
        // Both directions use PUT; only the message type tells them apart.
        mp.httpType = OldURLFactory.HTTP_PUT;
        processThread(mp);
    }

    @Override
    protected void dealBackButton(Button buttonCancel) {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
