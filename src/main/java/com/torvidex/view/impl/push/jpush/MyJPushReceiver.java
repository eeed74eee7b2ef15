/*
 * Receives JPush broadcasts and dispatches them. Notification payloads are read as JSON, and their
 * MsgType selects a dialog or screen to launch. Connection changes update the app's socket status
 * text, a status-bar notification and the server. Server reports run on background threads through
 * updateThread, processThread, prepareURL and getHttpContent, which post the driver's connected
 * flag and retry failed 'on' reports. Static fields carry state across receiver instances: the
 * online flag, a retry counter, the current push type and the ids of the last offer shown.
 */
package com.torvidex.view.impl.push.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.connection.MD5Util;
import com.torvidex.model.entity.B2CGrapResult;
import com.torvidex.model.entity.DriverConnInfo;
import com.torvidex.model.entity.DriverGrabRes;
import com.torvidex.model.entity.OrderChangedRet;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.impl.login.main.myorder.ConfirmOrderChangedActivity;
import com.torvidex.view.impl.push.B2CPushMessageDialog;
import com.torvidex.view.impl.push.PushMessageDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送消息接收、分发类
 */
public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "EhaiJPush";

    private static MyLogger logger = MyLogger.getLogger("JPushService");

    /**
     * Application instance captured when the receiver is created; the notification methods use it
     * as their context.
     */
    private TorviDexApp torviDexApp = TorviDexApp.getTorviDexApp();

    /**
     * MsgType values carried in the payload JSON; processCustomMessage compares them with the
     * string returned by getMsgType.
     */
    public static final String B2C_ORDER = "7";
    public static final String B2C_RESULT = "8";

    private static final String DRIVER_ORDER = "2";
    private static final String CHANGE_LICENCE = "4";
    private static final String NOTIFY_ORDER = "1";
    private static final String CANCEL_ORDER = "3";
    private static final String CHANGE_ORDER = "5";

    /**
     * Starts true so the first disconnect after load raises the offline notification; notOnline
     * clears it and online sets it again.
     */
    private static boolean isOnLine = true;

    /**
     * Counts report attempts in the current run; updateThread stops spawning once it exceeds 5,
     * and a successful response or online() resets it to 0.
     */
    private static volatile int stopFlag = 0;

    /**
     * 1 while the driver should be online, 0 after stopPushService; only a value of 1 lets
     * processThread retry a failed report.
     */
    private static volatile int pushType = 1;

    /**
     * Prefix hashed together with each request URL to form the Authorization header in
     * getHttpContent.
     */
    private static String md5Key = "YOUR_MD5_KEY";

    /**
     * Holds the header value most recently computed; it is overwritten on every request.
     */
    private static String md5code = null;

    // The last offer shown (MsgType 2); static, as Android makes a new receiver for each broadcast.
    private static int reqId = -1;
    private static int repId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        logger.i("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(
                bundle));
        // Only the notification-received and connection-change actions change state; registration
        // and rich-push callbacks are just logged, and custom messages and notification taps are
        // ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            logger.i("[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息暂不处理
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { //接收到推送下来的通知
            bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // The payload dispatch runs as each notification arrives, not when the user taps it.
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { //点击通知
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            logger.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            //连接状态改变
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            // Connected reports 'on' to the server and notifies every time; disconnected only
            // updates the status text and notifies once per drop.
            if (connected) {
                online();
            } else {
                notOnline(intent, context);
            }
        } else {
            logger.i("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 关闭服务
     */
    public static void stopPushService() {
        // Setting pushType to 0 before sending makes the report carry DRIVER_SOCKET_OFF and keeps
        // processThread from retrying it on failure.
        pushType = 0;
        updateThread(pushType);
    }

    /**
     * 将Bundle内容拼接成字符串
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Notification id and connection-change extras are read with their own typed getters;
        // every other key is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理推送通知中的自定义内容
     *
     * @param driverMes
     * @param context
     */
    private void processCustomMessage(Context context, Bundle driverMes) {
        //取出自定义消息的推送内容(json传输)
        String driverStr = driverMes.getString(JPushInterface.EXTRA_EXTRA);
        //判断消息类型
        String MsgType = getMsgType(driverStr);
        // 司机抢新单
        if (DRIVER_ORDER.equals(MsgType)) {
            DriverGrabRes grabOffer = null;
            try {
                // A parse error is logged and leaves grabOffer null, which falls through to the
                // error toast below.
                grabOffer = DriverGrabRes.json2Object(driverStr);
            } catch (Exception e) {
                logger.e(e);
            }

            if (grabOffer != null && grabOffer.getRequestId() != null && !"".equals(grabOffer.getRequestId().trim())) {
                // The dialog is shown only when the request id or the response id differs from the
                // last offer shown. For example, after 10/20, a repeat of 10/20 is ignored while
                // 10/21 opens a new dialog. Integer.valueOf is unboxed here, so the ids compare as
                // numbers.
                if (reqId != Integer.valueOf(grabOffer.getRequestId()) || repId != Integer.valueOf(grabOffer.getResponseId())) {
                    reqId = Integer.valueOf(grabOffer.getRequestId());
                    repId = Integer.valueOf(grabOffer.getResponseId());
                    Intent intent = new Intent();
                    // Starting an activity from a receiver's context requires
                    // FLAG_ACTIVITY_NEW_TASK; the same holds for every launch in this class.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, PushMessageDialog.class);
                    intent.putExtra("orderMes", grabOffer);
                    context.startActivity(intent);
                }
            } else {
                Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            }
        }
        //车牌号已修改
        else if (CHANGE_LICENCE.equals(MsgType)) {
            carLicenseChanged(context);
        }
        //通知退室单
        else if (NOTIFY_ORDER.equals(MsgType)) {
        }
        //通知取消单
        else if (CANCEL_ORDER.equals(MsgType)) {
        }
        //订单详情变更
        else if (CHANGE_ORDER.equals(MsgType)) {
            // 获得推送内容
            String content = driverMes.getString(JPushInterface.EXTRA_ALERT);
            // The notification's alert text is passed on as the notice, and the raw JSON is parsed
            // into OrderChangedRet by noticeOrderChanged.
            noticeOrderChanged(content, driverStr, context);
        }
        //通知B2C订单
        else if (B2C_ORDER.equals(MsgType)) {
            // B2C offers and B2C results both open B2CPushMessageDialog; they differ in the
            // msgType extra and in the key under which the parsed payload is stored.
            DriverGrabRes grabOffer = DriverGrabRes.json2Object(driverStr);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, B2CPushMessageDialog.class);
            intent.putExtra("msgType", MsgType);
            intent.putExtra("grabRes", grabOffer);
            context.startActivity(intent);
        }
        //通知B2C订单领取情况
        else if (B2C_RESULT.equals(MsgType)) {
            B2CGrapResult b2cResult = B2CGrapResult.json2Object(driverStr);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, B2CPushMessageDialog.class);
            intent.putExtra("msgType", MsgType);
            intent.putExtra("b2cResult", b2cResult);
            context.startActivity(intent);
        }
    }

    /**
     * 获得消息类型的方法
     */
    private String getMsgType(String json) {
        JSONObject jo = null;
        String msgType = null;
        try {
            jo = new JSONObject(json);
            // Returns null when the text is not JSON or has no MsgType; null matches none of the
            // constants, so processCustomMessage then does nothing.
            msgType = jo.getString("MsgType");
        } catch (JSONException e) {
            logger.e(e);
        }
        return msgType;
    }

    /**
     * 在线的处理
     */
    private void online() {
        // online always resets the retry counter and sends an 'on' report, even when the driver is
        // already online.
        TorviDexApp.socketStatus = "（在线）";
        stopFlag = 0;
        pushType = 1;
        updateThread(pushType);
        isOnLine = true;
        showNotificationOnLine("在线", true);
    }

    /**
     * 非在线处理
     */
    private void notOnline(Intent intent, Context context) {
        TorviDexApp.socketStatus = "（不在线）";
        // Only the first disconnect after being online shows the offline notification; repeated
        // disconnect broadcasts just refresh the status text.
        if (isOnLine) {
            showNotificationOnLine("不在线", false);
            isOnLine = false;
        }
    }

    /**
     * 车牌号已修改的方法
     */
    private void carLicenseChanged(Context context) {
        Toast.makeText(TorviDexApp.getTorviDexApp(), "车牌已修改，请重新登录", Toast.LENGTH_LONG).show();
        // Relaunches the app's launcher activity so the driver can log in again.
        startAPP(context);
    }

    /**
     * 通知订单变更
     */
    private void noticeOrderChanged(String content, String extra, Context context) {
        OrderChangedRet orderRet = OrderChangedRet.json2Object(extra);
        Intent intent = new Intent(context, ConfirmOrderChangedActivity.class);
        intent.putExtra("notice", content);
        intent.putExtra("orderRet", orderRet);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 启动应用
     *
     * @param context
     */
    public void startAPP(Context context) {
        try {
            // Any exception from resolving or starting the launch intent is caught and logged.
            Intent intent = context.getPackageManager().
                    getLaunchIntentForPackage("com.torvidex");
            context.startActivity(intent);
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * socket连接状态在状态栏显示
     *
     * @param status
     * @param ok
     */
    @Deprecated
    public void showNotificationOnLine2(String status, boolean ok) {
        Notification mNotification = new Notification();
        if (ok) {
            mNotification.icon = R.drawable.happy;// SOCKET connect successful
        } else {
            mNotification.icon = R.drawable.sad; // SOCKET connect failed
        }
        mNotification.tickerText = "一嗨司机" + status;

        mNotification.when = System.currentTimeMillis();

        // Voice condition
        if (YHYYUtils.getSocketVoice(torviDexApp)) {
            mNotification.defaults |= Notification.DEFAULT_SOUND;
        }

        mNotification.defaults |= Notification.DEFAULT_LIGHTS;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent();
        PendingIntent.getActivity(torviDexApp, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager mNotificationManager = (NotificationManager) torviDexApp.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same notification id 3 as showNotificationOnLine, so either one replaces the
        // previous status entry.
        mNotificationManager.notify(3, mNotification);
    }

    /**
     * 在状态栏显示socket连接状态
     */
    public void showNotificationOnLine(String status, boolean ok) {
        Notification.Builder notificationBuilder = new Notification.Builder(torviDexApp);
        if (ok) {
            notificationBuilder.setSmallIcon(R.drawable.happy);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.sad);
        }
        notificationBuilder.setTicker("一嗨司机" + status);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Sound is added only when the socket-voice setting is on; lights are always set.
        if (YHYYUtils.getSocketVoice(torviDexApp)) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle("一嗨司机推送服务" + status);
        notificationBuilder.setContentText("一嗨司机推送服务" + status);
        NotificationManager mNotificationManager = (NotificationManager)
                torviDexApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 3 is fixed, so each status change replaces the previous status notification instead
        // of stacking.
        mNotificationManager.notify(3, notificationBuilder.build());
    }


    /**
     * synchronized so concurrent callers update stopFlag one at a time. Each call below the cap
     * spawns one thread that sends a single report. Trace from online(): stopFlag 0 becomes 1 and
     * a request is sent; each failure calls back in, raising it to 2 through 6; the next call
     * finds 6 > 5, resets it to 0 and sends nothing, so a run makes at most six attempts.
     */
    private static synchronized void updateThread(final int type) {
        if (stopFlag > 5) {
            stopFlag = 0;
        } else {
            stopFlag = stopFlag + 1;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    MessageParameter mp = new MessageParameter();
                    // type 0 maps to the socket-off message; any other value maps to socket-on.
                    if (type == 0) {
                        mp.msgType = MessageType.DRIVER_SOCKET_OFF;
                    } else {
                        mp.msgType = MessageType.DRIVER_SOCKET_ON;
                    }
                    processThread(mp);
                }

            }).start();
        }
    }

    private static URLInfo prepareURL(MessageParameter msgParameter) {
        URLInfo URL = null;
        // The on and off reports both carry the current driver number and IP address; only the
        // isConn flag (Y or N) differs.
        DriverConnInfo connInfo = new DriverConnInfo();
        connInfo.setDriverID(TorviDexApp.driverNo);
        connInfo.setiPAddressPort(TorviDexApp.ipAddress);
        // Any other message type leaves URL null, which makes processThread return without
        // sending.
        switch (msgParameter.msgType) {
            case MessageType.DRIVER_SOCKET_ON:
                connInfo.setIsConn("Y");
                try {
                    URL = OldURLFactory.prepareURLDriverPush(connInfo);
                } catch (JSONException e) {
                    logger.e(e);
                }
                break;
            case MessageType.DRIVER_SOCKET_OFF:
                connInfo.setIsConn("N");
                try {
                    URL = OldURLFactory.prepareURLDriverPush(connInfo);
                } catch (JSONException e1) {
                    logger.e(e1);
                }
                break;
        }
        return URL;
    }

    /**
     * 进程.
     * 启动或者停止推送
     */
    protected static void processThread(MessageParameter msgParameter) {
        URLInfo info;
        String tmpURL;
        try {
            info = prepareURL(msgParameter);
            // Returns without sending or retrying when no URL could be built.
            if (null == info) {
                return;
            }
            tmpURL = info.getUrl();
            if (tmpURL == null || "".equals(tmpURL)) {
                return;
            }
        } catch (Exception ex) {
            logger.e(ex);
            return;
        }
        // 头地址
        String devModel = TorviDexApp.getTorviDexApp().getDevModel();
        UrlUtil urlUtil = new UrlUtil(TorviDexApp.getTorviDexApp());
        // The relative URL from prepareURL is appended to the base URL chosen for the device
        // model.
        String baseUrl = urlUtil.getBaseUrl(devModel, 0);
        String URL = baseUrl + tmpURL;
        String msg = getHttpContent(URL, info.getJsonEntity());
        // The response counts as success only if it contains '1' and no '-'. For example, '1'
        // resets the counter, while '-1', or the fixed error text returned on a network exception,
        // counts as failure and, while pushType is 1, triggers another attempt through
        // updateThread.
        if (msg.contains("1") && !msg.contains("-")) {
            stopFlag = 0;
        } else {
            if (pushType == 1) {
                updateThread(pushType);
            }
        }
    }


    private static String getHttpContent(String url, JSONObject param) {

        // Posts the JSON body and returns the response text; it never returns null, since success
        // assigns the joined lines and any exception assigns a fixed error message.
        String result = null;
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        int timeoutConnection = 40000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 40000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpRequestBase http = new HttpPost(url);
        if (param != null) {
            try {
                StringEntity se = new StringEntity(param.toString(), "UTF-8");
                ((HttpPost) http).setEntity(se);
            } catch (UnsupportedEncodingException e) {
                logger.e(e);
            }
        }
        http.setHeader("Content-Type", "application/json");

        // The Authorization value is the MD5 of md5Key followed by the full URL, so it differs for
        // every endpoint.
        md5code = MD5Util.getMD5Str(md5Key + url);
        http.setHeader("Authorization", md5code);

        double lat = TorviDexApp.getTorviDexApp().lat;
        double lon = TorviDexApp.getTorviDexApp().lng;
        // Accept carries a brace-delimited string with the app version, channel type and current
        // latitude and longitude.
        http.setHeader("Accept", "{version:'" + TorviDexApp.getTorviDexApp().getResources().getString(R.string.versionName) + "',channelType:1,lat:" + lat + ",lon:" + lon + "}");

        InputStream istream = null;
        BufferedReader reader = null;
        StringBuilder strBuilder = new StringBuilder();
        try {
            HttpResponse httpResp = httpclient.execute(http);
            istream = httpResp.getEntity().getContent();
            reader = new BufferedReader(new InputStreamReader(istream, "UTF-8"));
            String line = null;
            // Lines are joined without separators, so the caller sees the body as a single line.
            while ((line = reader.readLine()) != null) {
                strBuilder.append(line);
            }

            result = strBuilder.toString();
        } catch (Exception e) {
            result = "网络连接出现异常";
            logger.e(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.e(e);
                }
            }
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    logger.e(e);
                }
            }
            // 当不需要再使用client时，调用此方法，会释放与此client有关联的所有资源，包括连接等
            httpclient.getConnectionManager().shutdown();
        }
        return result;
    }

}
