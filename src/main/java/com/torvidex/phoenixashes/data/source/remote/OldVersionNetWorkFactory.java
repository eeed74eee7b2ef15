package com.torvidex.phoenixashes.data.source.remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.connection.Connection;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.ResolveData;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.DialogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版网络请求（与 TemplateActivity.processThread 相同的流程），供新页面的 presenter 使用：
 * prepareURL 给出相对路径与 JSON → 工作线程 Connection.getConnection(msgType, base url + 路径, httpType, json)
 * → 结果用 ResolveData 存入 MapData → 主线程 parseResponseData。进度与错误提示通过 DialogFactory 显示。
 */
public abstract class OldVersionNetWorkFactory {

    private static final String ERROR_DIALOG_TAG = "OldVersionNetWorkFactory";

    protected MyLogger log = MyLogger.getLogger(getClass().getSimpleName());

    private final BaseView view;
    private final DialogFactory dialogFactory;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OldVersionNetWorkFactory(BaseView view, DialogFactory dialogFactory) {
        this.view = view;
        this.dialogFactory = dialogFactory;
    }

    /**
     * 发送一次请求：禁用触发的控件、显示进度、拼接 url 后在工作线程请求，结果回到主线程处理。
     */
    public void processThread(final MessageParameter msgParameter) {
        msgParameter.currViewDisable();
        dialogFactory.showProgressBarDialog();

        final URLInfo info;
        try {
            info = prepareURL(msgParameter);
        } catch (Exception e) {
            log.e(e);
            finishWithError(msgParameter, "数据获取失败，请重试。");
            return;
        }
        if (info == null) {
            msgParameter.currViewEnabled();
            dialogFactory.hideProgressBarDialog();
            return;
        }
        if (TextUtils.isEmpty(info.getUrl())) {
            finishWithError(msgParameter, "数据获取失败，请重试。");
            return;
        }

        TorviDexApp app = TorviDexApp.getTorviDexApp();
        String baseUrl = new UrlUtil(app).getBaseUrl(app.getDevModel(), msgParameter.msgType);
        // No base url for this device model and message type: report failure as TemplateActivity
        // does.
        if (TextUtils.isEmpty(baseUrl)) {
            postResult(msgParameter, Result.FAIL);
            return;
        }
        final String url = baseUrl + info.getUrl();
        log.v("_------url:" + url);

        new Thread() {
            @Override
            public void run() {
                String msg = Connection.getConnection(msgParameter.msgType, url, msgParameter.httpType,
                        info.getJsonEntity());

                Result result;
                // Bodies equal to true/false in any case are a boolean result, not JSON.
                if ("true".equalsIgnoreCase(msg) || "false".equalsIgnoreCase(msg)) {
                    msgParameter.isSuccess = Boolean.parseBoolean(msg.toLowerCase());
                    result = Result.BOOLEAN;
                } else {
                    try {
                        JSONArray jsonArray = null;
                        // A single JSON object is wrapped in a one-element array, so ResolveData
                        // always receives an array.
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            jsonArray = new JSONArray();
                            jsonArray.put(jsonObject);
                        } catch (JSONException e2) {
                            try {
                                jsonArray = new JSONArray(msg);
                            } catch (JSONException e1) {
                                log.i("jsonArray解析失败" + e1);
                            }
                        }
                        ResolveData.getResolveObjectData(msgParameter, jsonArray);
                        result = Result.OK;
                    } catch (Exception e) {
                        log.e(e);
                        msgParameter.errorInfo = msg;
                        result = Result.FAIL;
                    }
                }
                postResult(msgParameter, result);
            }
        }.start();
    }

    private enum Result {
        OK, BOOLEAN, FAIL
    }

    private void postResult(final MessageParameter mp, final Result result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleResult(mp, result);
            }
        });
    }

    /**
     * Runs on the UI thread. A result for a finishing screen is dropped.
     */
    private void handleResult(MessageParameter mp, Result result) {
        if (view instanceof Activity && ((Activity) view).isFinishing()) {
            return;
        }
        mp.currViewEnabled();
        dialogFactory.hideProgressBarDialog();
        switch (result) {
            case OK:
                try {
                    parseResponseData(mp);
                } catch (JSONException e) {
                    log.e(e);
                    dialogFactory.showPromptMessage("解析数据失败", ERROR_DIALOG_TAG);
                }
                break;
            case BOOLEAN:
                // Only true goes on to parseResponseData; false shows the network hint.
                if (!mp.isSuccess) {
                    dialogFactory.showPromptMessage("请确定网络是否连接", ERROR_DIALOG_TAG);
                } else {
                    try {
                        parseResponseData(mp);
                    } catch (JSONException e) {
                        log.e(e);
                        dialogFactory.showPromptMessage("操作失败", ERROR_DIALOG_TAG);
                    }
                }
                break;
            case FAIL:
            default:
                String errorInfo = mp.errorInfo;
                if (errorInfo == null || errorInfo.trim().isEmpty()) {
                    errorInfo = "请求失败，请确认网络是否连接";
                }
                // A body containing "gb2312" (a server error page) is replaced by a short message.
                if (errorInfo.contains("gb2312")) {
                    errorInfo = "请求服务器失败";
                }
                dialogFactory.showNetErrorDialog(errorInfo);
                break;
        }
    }

    private void finishWithError(MessageParameter mp, String message) {
        mp.currViewEnabled();
        dialogFactory.hideProgressBarDialog();
        view.tip(message);
    }

    /**
     * 主线程调用，返回相对路径（拼在 base url 之后）与可选的 JSON 请求体；返回 null 表示不发送
     */
    protected abstract URLInfo prepareURL(MessageParameter mp) throws JSONException;

    /**
     * 主线程调用，此时结果已由 ResolveData 存入 MapData（布尔结果见 mp.isSuccess）
     */
    protected abstract void parseResponseData(MessageParameter mp) throws JSONException;
}
