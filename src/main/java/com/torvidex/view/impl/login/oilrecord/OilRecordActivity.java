/*
 * Fuel-record screen that supplies the subclass hooks of its abstract parent. prepareURL maps the
 * record and history message types to their URLs; the history request uses the stored user ID. A
 * tap on the gas-type row opens a picker that writes the chosen grade into a text view. The liter
 * action calls setOilLiter, and the title-button action requests the fuel history with a GET.
 */
package com.torvidex.view.impl.login.oilrecord;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torvidex.model.database.dao.UserInfoDao;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.abs.login.oilrecord.OilRecordAbstractActivity;

import org.json.JSONException;

// 加油记录
public class OilRecordActivity extends OilRecordAbstractActivity {

    /**
     * Picker labels, shown in this order. The tapped index is used directly to read this array, so
     * order and length must match the list passed to showAlertDialog.
     */
    private final String[] gasTypeS = { "93号", "97号", "98号", "0号", "92号", "95号", };

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // Any message type other than these two returns a null URL.
        switch (mp.msgType) {
            case MessageType.OIL_RECORD:// 加油
                URL = OldURLFactory.getInstance().prepareURLOilRecord();
                break;
            case MessageType.OIL_HISTORY_TYPE:// 加油历史
                URL = OldURLFactory.getInstance().prepareURLOilHistory(UserInfoDao.getUserID());
                break;
            default:
                break;
        }
        return URL;
    }

    @Override
    protected void selectGasType(View convertView, final TextView textViewContent) {
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TemplateActivity.IAlertDialogAction iAction = new TemplateActivity.IAlertDialogAction() {
                    @Override
                    public void execute(DialogInterface dialog, int whichButton, String[] items) {
                        // whichButton is the index of the tapped item. For example, index 3 writes
                        // "0号" into the text view.
                        textViewContent.setText(gasTypeS[whichButton]);
                    }
                };
                showAlertDialog("选择用油类型", gasTypeS, iAction);
            }
        });
    }

    @Override
    protected IAction getLiterAction() {
        return new IAction() {
            @Override
            public void execute() {
                setOilLiter();
            }
        };
    }

    @Override
    protected IAction getButtonTitleAction() {
        return new IAction() {
            @Override
            public void execute() {
                MessageParameter mp = new MessageParameter();
                mp.msgType = MessageType.OIL_HISTORY_TYPE;
                mp.httpType = OldURLFactory.HTTP_GET;
                // The history request carries only its type and GET method; prepareURL adds the
                // user ID when it builds the URL.
                processThread(mp);
            }
        };
    }
}
