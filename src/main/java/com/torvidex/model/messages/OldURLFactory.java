/*
 * Builds URLInfo request descriptors for the driver app's server calls. Most builders do one of
 * two things. Some join a relative path with a query string made of a MyStringBuffer header
 * followed by params. Others pair a fixed relative path with a JSON body, made by serializing an
 * entity with Gson and reparsing it as a JSONObject. Some bodies come from objects stored in
 * MapData under string keys rather than from arguments. Several builders hand their header to
 * UserInfoDao.setHeader while others read UserInfoDao.getHeader(), so the later URLs depend on
 * which setter ran last. Many body builders return null when their input is absent.
 */
package com.torvidex.model.messages;

import android.content.Context;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.dao.UserInfoDao;
import com.torvidex.model.database.entity.CarDetailInfo;
import com.torvidex.model.entity.AddDriverBreakInfo;
import com.torvidex.model.entity.AddDriverWorkingInfo;
import com.torvidex.model.entity.BackOrderInfo;
import com.torvidex.model.entity.BackOrderParam;
import com.torvidex.model.entity.BlockOrderDriverMonthFeeDetailDto;
import com.torvidex.model.entity.BlockOrderDriverMonthRecordBaseMdl;
import com.torvidex.model.entity.BlockOrderDriverWorkDayStopInfo;
import com.torvidex.model.entity.DriverConnInfo;
import com.torvidex.model.entity.DriverGrab;
import com.torvidex.model.entity.DriverMonthFeeDetailReq;
import com.torvidex.model.entity.DriverMsg;
import com.torvidex.model.entity.DriverRestInfo;
import com.torvidex.model.entity.GetDriverWorkDayInfo;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;
import com.torvidex.model.entity.JourneyReport;
import com.torvidex.model.entity.OilRecord;
import com.torvidex.model.entity.OnOffWork;
import com.torvidex.model.entity.OrderDetailsForHtml;
import com.torvidex.model.entity.PostLongCharterPhoto;
import com.torvidex.model.entity.PostPhoto;
import com.torvidex.model.entity.RoutineCheckInfo;
import com.torvidex.model.entity.ScanCodePaymentData;
import com.torvidex.model.entity.ScanCodePaymentParam;
import com.torvidex.model.entity.ScheduleEndMdl;
import com.torvidex.model.entity.ShareFriendsReq;
import com.torvidex.model.entity.Signature;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.entity.UpLoadViolationImg;
import com.torvidex.model.entity.UpdateDriverOnSceneInfo;
import com.torvidex.model.entity.UpdateDriverUnloadDateInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.MyStringBuffer;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.model.util.YHYYUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL生成器.
 * <p>
 * 构造url的工具类,生成URLInfo对象.
 */
public class OldURLFactory {
    /**
     * post请求
     */
    public static final int HTTP_POST = 1;
    /**
     * get请求
     */
    public static final int HTTP_GET = 0;
    /**
     * These method codes continue the numbering of HTTP_GET (0) and HTTP_POST (1); no builder in
     * this class writes any of these codes into the URLInfo it returns.
     */
    public static final int HTTP_PUT = 2;
    public static final int HTTP_DELETE = 3;

    /**
     * socket 链接地址
     */
    public static final String SOCKET_URL = new UrlUtil(TorviDexApp.getTorviDexApp()).getUrl("SOCKET_URL") + "messagecenter/MessageServerV2/OperationSocketConn?";
    /**
     * 对象.
     */
    private static OldURLFactory instance = new OldURLFactory();

    /**
     * Instance logger tagged URLFactiry; because it is not static, the static builders
     * prepareURLDriverPush, prepareURLOutCar and prepareURLUpdateOutCar cannot use it and log
     * nothing.
     */
    MyLogger log = MyLogger.getLogger("URLFactiry");

    /**
     * 获取URLFactory实例
     *
     * @return
     */
    public static OldURLFactory getInstance() {
        // The field is filled eagerly when the class loads, so this branch runs only if it is null
        // at call time; callers share one object whose only instance state is the logger.
        if (instance == null) {
            instance = new OldURLFactory();
        }
        return instance;
    }

    /**
     * URL数据准备
     *
     * @param versionCode
     * @return
     */
    public URLInfo prepareURLForVresionCode(String versionCode) {
        // This is the one builder here that returns an absolute address. The base comes from
        // UrlUtil for the current device model and MessageType.UPDATE, much as SOCKET_URL is
        // resolved through UrlUtil once, when the class is first loaded. The result is that base,
        // then Other/GetLastVersion?, then the CurrentVersion and phoneType pairs, in that order.
        String devModel = TorviDexApp.getTorviDexApp().getDevModel();
        UrlUtil urlUtil = new UrlUtil(TorviDexApp.getTorviDexApp());
        String baseUrl = urlUtil.getBaseUrl(devModel, MessageType.UPDATE);
        MyStringBuffer defSuffURL = new MyStringBuffer("Other/GetLastVersion?");
        MyStringBuffer header = new MyStringBuffer(baseUrl);
        header.append(defSuffURL, false);

        MyStringBuffer params = new MyStringBuffer();
        params.put("CurrentVersion", versionCode);
        params.put("phoneType", "android");
        header.append(params, false);
        String url = header.toString();
        log.i("------更新url:" + url);
        // No body is set, so the version check carries everything in the query string.
        URLInfo info = new URLInfo();
        info.setUrl(url);
        return info;
    }

    /**
     * URL数据准备
     *
     * @param userID
     * @param password
     * @param authNo
     * @return
     */
    public URLInfo prepareURLForLogin(String userID, String password,
                                      String authNo, String phoneNo, String iCCID, String version) {
        // Besides building the URL, this has two side effects that happen before the string is
        // assembled. The userID header buffer goes to UserInfoDao.setHeader, the store that
        // builders such as getAccountInfoByDriverNo read through getHeader(). The ID is also saved
        // to the user-info DAO, which prepareURLMyOrder and prepareURLMyOrderDetail query. Both
        // take effect even if the request is never sent.
        MyStringBuffer defSuffURL = new MyStringBuffer("user?");
        MyStringBuffer header = new MyStringBuffer(); // header
        header.put("userID", userID);

        MyStringBuffer params = new MyStringBuffer(); // params
        params.put("passWord", password);
        params.put("authNo", authNo);
        params.put("phoneNo", phoneNo);
        params.put("ICCID", iCCID);
        params.put("version", version);
        params.put("phoneType", "android");
        // gpsId is taken from YHYYUtils.getComtechId for the application context, not from an
        // argument.
        params.put("gpsId", YHYYUtils.getComtechId(TorviDexApp.getTorviDexApp()));
        UserInfoDao.setHeader(header);
        DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp())
                .setUserID(userID);
        // The header is appended with the false flag and params with the one-argument overload;
        // most builders here use the same split, so keep it when adding fields.
        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 获取社区url
     *
     * @return
     */
    public URLInfo prepareURLAC() {
        // Returns a fixed relative page name with no parameters and no body.
        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl("post.htm");
        return info;
    }

    /**
     * URL数据准备获取我的订单
     *
     * @return
     */
    public URLInfo prepareURLMyOrder() {
        MyStringBuffer defSuffURL = new MyStringBuffer("order?");

        // The user ID comes from the stored user info rather than an argument. When it is null or
        // empty, the shared header from UserInfoDao.getHeader() is used instead. Otherwise a fresh
        // buffer holds the literal text userID= plus the ID, built by concatenation rather than
        // put, so for ID D01 the buffer text is userID=D01.
        String userID = DaoUtils
                .getUserInfoDaoInstance(TorviDexApp.getTorviDexApp())
                .queryUserInfo().getUserID();
        MyStringBuffer header = null;
        if (userID == null || "".equals(userID)) {
            header = UserInfoDao.getHeader();
        } else {
            header = new MyStringBuffer("userID=" + userID);
        }
        String suffURL = (defSuffURL.append(header, false)).toString(); // url拼接
        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);
        return info;
    }

    /**
     * URL数据准备获取总价
     *
     * @param conf
     * @return
     */
    public URLInfo prepareURLTotalPrice(String conf, double gross) {
        // conf goes in the header buffer and gross in params, so the query carries conf before
        // gross.
        MyStringBuffer defSuffURL = new MyStringBuffer("price?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("conf", conf);

        MyStringBuffer params = new MyStringBuffer();
        params.put("gross", gross);

        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);

        return info;
    }

    /**
     * 评价功能
     *
     * @param conf
     * @param driverNo
     * @param rating
     * @param desc
     * @return
     */
    public URLInfo prepareURLFeedBack(String conf, String driverNo,
                                      String rating, String desc) throws JSONException {
        // Same header-then-params layout as the price query; rating and desc go to put as given,
        // with no separate encoding step here, unlike reason in prepareURLForMilesRecord.
        MyStringBuffer defSuffURL = new MyStringBuffer("feedBack?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("conf", conf);

        MyStringBuffer params = new MyStringBuffer();
        params.put("driverNo", driverNo);
        params.put("rating", rating);
        params.put("desc", desc);
        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * URL数据准备获查看订单
     *
     * @param conf
     * @return
     */
    public URLInfo prepareURLMyOrderDetail(String conf) {
        MyStringBuffer defSuffURL = new MyStringBuffer("orderDetails?");

        MyStringBuffer params = new MyStringBuffer();
        // userID is read from the stored user info, not passed in. userID and conf share one
        // params buffer appended with the one-argument overload, and there is no separate header
        // part.
        String userID = DaoUtils
                .getUserInfoDaoInstance(TorviDexApp.getTorviDexApp())
                .queryUserInfo().getUserID();
        params.put("userID", userID);
        params.put("conf", conf);

        String suffURL = defSuffURL.append(params).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * URL数据准备我的订单操作
     *
     * @param userID
     * @param operatorDate
     * @param conf
     * @param operatorType
     * @param isSendSMS
     * @return
     */
    public URLInfo prepareURLMyOrderDetailOperate(String userID,
                                                  String operatorDate, String conf, int operatorType,
                                                  int etaShort, int etaInt, String isSendSMS) throws JSONException {
        // The path has no question mark because every value travels in the JSON body rather than
        // the query.
        MyStringBuffer defSuffURL = new MyStringBuffer("order");
        String suffURL = defSuffURL.toString();
        JSONObject entity = new JSONObject(); // json实体
        entity.put("userID", userID);
        entity.put("conf", conf);
        entity.put("operatorDate", operatorDate);
        entity.put("operatorType", operatorType);
        entity.put("isSendSMS", isSendSMS);
        // -1 marks an ETA that is absent. Both checks write the same etaTime key, and
        // JSONObject.put replaces an existing value, so etaInt wins when both are set. Example:
        // etaShort 5 and etaInt 12 give etaTime 12; etaShort 5 with etaInt -1 gives 5; both -1
        // leave the key out.
        if (etaShort != -1) {
            entity.put("etaTime", etaShort);
        }
        if (etaInt != -1) {
            entity.put("etaTime", etaInt);
        }
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        info.setJsonEntity(entity);
        return info;
    }

    /**
     * URL数据准备里程数上传
     *
     * @return URLInfo
     */
    public URLInfo prepareURLOilRecord() throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer("oilRecord");
        String suffURL = defSuffURL.toString();
        // The body is whatever OilRecord is stored in MapData under OIL_RECORD. With nothing
        // stored the method returns null, and an object of another type under that key fails the
        // cast with ClassCastException.
        OilRecord info = (OilRecord) MapData
                .getGeneralInfo("OIL_RECORD");
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            // Gson turns the bean into a JSON string keyed by its field names, and JSONObject
            // reparses that text so URLInfo can hold an org.json object; the reparse throws
            // JSONException if the text is not a JSON object.
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * URL 数据准备发送消息
     *
     * @return URLInfo
     */
    public URLInfo prepareURLSendMsg() throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer("driverMsg");
        String suffURL = defSuffURL.toString();
        // Same MapData-backed pattern as prepareURLOilRecord, using the DRIVER_MSG key and a
        // DriverMsg cast; the body posts to driverMsg, the path prepareURLHistoryMsg queries with
        // parameters.
        DriverMsg info = (DriverMsg) MapData
                .getGeneralInfo("DRIVER_MSG");
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * URL数据准备获取私人助手
     *
     * @param userID
     * @param msgType
     * @return
     */
    public URLInfo prepareURLHistoryMsg(String userID, int msgType)
            throws JSONException {
        // Like prepareURLForLogin, this passes the userID header to UserInfoDao.setHeader and
        // stores the ID in the user-info DAO before building the string, so a history query also
        // replaces what later getHeader() readers start from.
        MyStringBuffer defSuffURL = new MyStringBuffer("driverMsg?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("userID", userID);

        MyStringBuffer params = new MyStringBuffer();
        params.put("msgType", msgType);
        UserInfoDao.setHeader(header);
        DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp())
                .setUserID(userID);
        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);

        return info;
    }

    /**
     * URL 数据准备 上下班完成导航
     *
     * @return URLInfo
     */
    public URLInfo prepareURLOnOffWork() throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer("miles");
        String suffURL = defSuffURL.toString();
        // Posts the ON_OFF_WORK object to miles, the same path prepareURLForMilesRecord uses with
        // query parameters and no body.
        OnOffWork info = (OnOffWork) MapData
                .getGeneralInfo("ON_OFF_WORK");
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * URL 数据准备 上传签名
     *
     * @return URLInfo
     */
    public URLInfo prepareURLSigned(String userId) throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer("signature");
        String suffURL = defSuffURL.toString();
        // Reads the Signature stored under SIGNED and returns null when none is stored.
        Signature info = (Signature) MapData
                .getGeneralInfo("SIGNED");
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            // The driver number on the stored object is overwritten with userId before
            // serializing, so the body carries the caller's ID whatever was stored.
            info.setDriverNo(userId);
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * URL 数据准备 上传小票
     *
     * @return URLInfo
     */
    public URLInfo postPhotoURL(String userId, String conf)
            throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "ReceiptScreenshot");
        String suffURL = defSuffURL.toString();
        // Reads the PostPhoto stored under POST_PHOTO; the result is null when nothing is stored.
        PostPhoto info = (PostPhoto) MapData
                .getGeneralInfo("POST_PHOTO");
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            // conf and driverNo from the arguments replace whatever the stored object held, before
            // it is serialized.
            info.setConf(conf);
            info.setDriverNo(userId);
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }


    /**
     * 准备url stop接口
     *
     * @param conf
     * @return
     * @throws JSONException
     */
    public URLInfo prepareURLStop(String conf) throws JSONException {
        // Only one params buffer, holding conf, is appended with the false flag; there is no
        // header part.
        MyStringBuffer defSuffURL = new MyStringBuffer("stopsInfo?");
        MyStringBuffer params = new MyStringBuffer();
        params.put("conf", conf);
        String suffURL = defSuffURL.append(params, false)
                .toString();
        URLInfo urlInfo = new URLInfo();
        urlInfo.setUrl(suffURL);
        return urlInfo;
    }

    /**
     * 油费记录
     * 根据司机号获取历史记录
     */
    public URLInfo prepareURLOilHistory(String driverNo) throws JSONException {
        // Same oilRecord path as the upload in prepareURLOilRecord, but as a query carrying
        // driverNo and no body.
        MyStringBuffer defSuffURL = new MyStringBuffer("oilRecord?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("driverNo", driverNo);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 小票, 以当前订单详情中的行程报告作为请求实体
     *
     * @param type
     * @param context
     * @return
     * @throws JSONException
     */
    public URLInfo prepareURLReceipt(int type, Context context) throws JSONException {
        // type travels in the query while the body is a journey report, so this URL is built even
        // on the paths where the method then returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer("receipt?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("type", type);
        String suffURL = defSuffURL.append(header, false).toString();
        // Only the first entry of the MY_ORDER_DETAIL list is used, cast to OrderDetailsForHtml; a
        // null or empty list leaves order null and the method returns null.
        LinkedList<ISignRequestData> list = MapData.getInfo("MY_ORDER_DETAIL");
        OrderDetailsForHtml order = null;
        if (list != null && !list.isEmpty()) {
            order = (OrderDetailsForHtml) list.get(0);
        }
        URLInfo urlInfo;
        if (order == null) {
            urlInfo = null;
        } else {
            log.e("payment Type des = " + order.getActionStatus());
            JourneyReport report = order.getJourneyReport();
            // Local data is merged only when the report has a non-empty conf, which is the key
            // used to look up the car detail row through DaoUtils with the given context.
            if (report != null && report.getConf() != null && !"".equals(report.getConf())) {
                CarDetailInfo carDetailInfo = DaoUtils.getCarDetailDao(context)
                        .queryUserInfoTable(report.getConf());
                // 报告中缺少的里程用本地记录补齐
                if (carDetailInfo != null && report.getStartMileage() == 0 && carDetailInfo.getGetOnMile() != 0) {
                    // Example: a report start mileage of 0 with a local get-on mileage of 12345
                    // becomes 12345. A report value of 12000 stays, and a local value of 0 changes
                    // nothing. The end mileage follows the same rule using the get-off value.
                    report.setStartMileage(carDetailInfo.getGetOnMile());
                }
                if (carDetailInfo != null && report.getEndMileage() == 0 && carDetailInfo.getGetOffMile() != 0) {
                    report.setEndMileage(carDetailInfo.getGetOffMile());
                }
                // Unlike the two mileage fields, the GPS mileage is replaced whenever a local row
                // exists, even when the local distance is 0.
                if (carDetailInfo != null) {
                    report.setGpsMileage(carDetailInfo.getBaiduDistance());
                }
            }
            Gson gson = new Gson();
            String json;
            // The report, with any values merged above, is what becomes the body.
            if (report != null) {
                json = gson.toJson(report);
            } else {
                json = gson.toJson(order.getJourneyReport());
            }
            // Logs the JSON body at debug level under the label url.
            log.d("url = " + json);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 修改密码
     *
     * @param userID
     * @param oldPsw
     * @param newPsw
     * @param authNo
     * @return
     */
    public URLInfo prepareURLForPassWord(String userID, String oldPsw,
                                         String newPsw, String authNo) {
        // userID goes in the header and the old password, new password and authNo in params, all
        // in the query string with no body.
        MyStringBuffer defSuffURL = new MyStringBuffer("passWord?");
        MyStringBuffer header = new MyStringBuffer(); // header
        header.put("userID", userID);

        MyStringBuffer params = new MyStringBuffer(); // params
        params.put("oldPsw", oldPsw);
        params.put("newPsw", newPsw);
        params.put("authNo", authNo);

        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();

        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);

        return info;
    }

    /**
     * 通知忙碌操作
     *
     * @param driverBreakInfo
     * @return
     */
    public URLInfo prepareURLForDriverBreak(
            AddDriverBreakInfo driverBreakInfo) throws JSONException {
        // The argument itself is the body, posted to driverBreaknew; a null argument gives a null
        // result instead of a URLInfo.
        MyStringBuffer defSuffURL = new MyStringBuffer("driverBreaknew");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (driverBreakInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(driverBreakInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 获取休息通知
     *
     * @return
     */
    public URLInfo prepareURLForGetBreakInfo(String driverID)
            throws JSONException {
        // The driverID argument is sent under the key userID.
        MyStringBuffer defSuffURL = new MyStringBuffer("driverBreak?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("userID", driverID);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 删除休息通知
     *
     * @return
     */
    public URLInfo prepareURLForDeleteBreakInfo(String id, String driverID,
                                                String carNO) throws JSONException {
        // Uses the same driverBreak? path and userID header as prepareURLForGetBreakInfo; this URL
        // differs only by the carNo and messageID params that follow.
        MyStringBuffer defSuffURL = new MyStringBuffer("driverBreak?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("userID", driverID);

        MyStringBuffer params = new MyStringBuffer();
        params.put("carNo", carNO);
        params.put("messageID", id);
        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;

    }

    /**
     * 里程记录
     *
     * @param driverID
     * @param carNo
     * @param miles
     * @param reason
     * @return
     * @throws JSONException
     */
    public URLInfo prepareURLForMilesRecord(String driverID, String carNo,
                                            String miles, String reason) throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer("miles?");
        // reason is percent-encoded as UTF-8 before it enters params, so a space becomes + and
        // non-ASCII text becomes %XX byte sequences; the other values go to put as given. A null
        // reason makes URLEncoder.encode throw NullPointerException, which this catch does not
        // handle.
        try {
            reason = URLEncoder.encode(reason, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, reason would stay unencoded.
            e.printStackTrace();
        }

        MyStringBuffer header = new MyStringBuffer();
        header.put("userID", driverID);

        MyStringBuffer params = new MyStringBuffer();
        params.put("carNo", carNo);
        params.put("miles", miles);
        params.put("reason", reason);
        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 查询司机未收款
     *
     * @param driverID
     * @return
     */
    public URLInfo prepareURLNoOrder(String driverID) {
        // driverID is sent under the key driverNo, and the finished relative URL is logged at
        // debug level.
        MyStringBuffer defSuffURL = new MyStringBuffer("DriverNotPay?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("driverNo", driverID);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        log.d(suffURL);
        return info;

    }

    /**
     * 查询照片
     *
     * @param params 0: 司机号, 1: 订单号
     * @return
     */
    public URLInfo prepareURLPhoto(String[] params) {
        // params must hold at least two entries, the driver number and then the order number; a
        // shorter array throws ArrayIndexOutOfBoundsException. The conf buffer is appended with
        // the true flag, and this is the only builder here that passes true.
        MyStringBuffer defSuffURL = new MyStringBuffer("DriverPic?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("driverNo", params[0]);

        MyStringBuffer data = new MyStringBuffer();
        data.put("conf", params[1]);
        String suffURL = defSuffURL.append(header, false).append(data, true).toString();
        URLInfo info = new URLInfo();
        log.d(suffURL);
        info.setUrl(suffURL);
        return info;
    }


    /**
     * 司机抢单
     *
     * @param params
     * @return
     */
    public URLInfo prepareURLDriverGrab(DriverGrab params) throws JSONException {
        // Each field is copied by hand into the body, so a new DriverGrab field is not sent until
        // it is added here; a null params throws NullPointerException on the first getter.
        MyStringBuffer defSuffURL = new MyStringBuffer("grabOrder");
        String suffURL = defSuffURL.toString();
        URLInfo info = new URLInfo();
        JSONObject entity = new JSONObject();//json实体
        entity.put("requestId", params.getRequestId());
        entity.put("responseId", params.getResponseId());
        entity.put("carNo", params.getCarNo());
        entity.put("driverNo", params.getDriverNo());
        entity.put("confNo", params.getConfNo());
        entity.put("isAccept", params.getIsAccept());
        log.d(suffURL);
        info.setUrl(suffURL);
        info.setJsonEntity(entity);
        return info;
    }

    /**
     * 司机推送
     *
     * @param params
     * @return
     */
    public static URLInfo prepareURLDriverPush(DriverConnInfo params) throws JSONException {
        // Static, so it can be called without getInstance(). The path is a plain string, and the
        // body copies eight connection fields by hand, including iPAddressPort.
        String suffURL = "DriverConnection";
        URLInfo info = new URLInfo();
        JSONObject entity = new JSONObject();//json实体
        entity.put("connType", params.getConnType());
        entity.put("driverID", params.getDriverID());
        entity.put("iPAddressPort", params.getiPAddressPort());
        entity.put("id", params.getId());
        entity.put("isAfterWork", params.getIsAfterWork());
        entity.put("isCloseServer", params.getIsCloseServer());
        entity.put("isConn", params.getIsConn());
        entity.put("phoneType", params.getPhoneType());
        info.setJsonEntity(entity);
        info.setUrl(suffURL);

        return info;
    }

    /**
     * 外车查询
     *
     * @return
     */
    public static URLInfo prepareURLOutCar(String userID) throws JSONException {
        // Built by plain concatenation, so userID does not pass through MyStringBuffer; a null
        // userID yields CarList?userID=null.
        String suffURL = "CarList?userID=" + userID;
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 修改外车
     *
     * @return
     */
    public static URLInfo prepareURLUpdateOutCar(String userID, String carNo) throws JSONException {
        // carNo goes through MyStringBuffer.put and that buffer's text is concatenated in, while
        // driverNo is appended raw after &driverNo=; with userID D7 the string ends in
        // &driverNo=D7.
        String suffURL = "VendorDriverCarNo?" + new MyStringBuffer().put("carNo", carNo) + "&driverNo=" + userID;
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 获取抢单列表
     *
     * @return
     */
    public URLInfo prepareURLGetGrabList(String driverNo) throws JSONException {
        // The driver number is sent under the key userNo, concatenated without MyStringBuffer.
        String suffURL = "GrabList/GetGrabList?userNo=" + driverNo;
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 抢单
     *
     * @return
     */
    public URLInfo prepareURLGetGrabRever(DriverGrab params) throws JSONException {
        // Posts to GrabList/GetGrabOrder, not to the grabOrder path of prepareURLDriverGrab, and
        // sends four fields; the related order number goes under RelateOrderNo, taken from
        // getRalatedOrderNo.
        MyStringBuffer defSuffURL = new MyStringBuffer("GrabList/GetGrabOrder");
        String suffURL = defSuffURL.toString();
        URLInfo info = new URLInfo();
        JSONObject entity = new JSONObject();//json实体
        entity.put("carNo", params.getCarNo());
        entity.put("driverNo", params.getDriverNo());
        entity.put("confNo", params.getConfNo());
        entity.put("RelateOrderNo", params.getRalatedOrderNo());
        log.d(suffURL);
        info.setUrl(suffURL);
        info.setJsonEntity(entity);
        return info;
    }

    /**
     * 退单列表
     *
     * @return
     */
    public URLInfo prepareURLForBackOrderList(String driverId) {
        // Plain concatenation; the value is sent under driverId, and a null becomes the text null.
        String suffURL = "GetChargeBackOrderList?" + "driverId=" + driverId;
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 退单
     *
     * @return
     */
    public URLInfo prepareURLBackOrder(BackOrderParam param) throws JSONException {
        // Unlike most body builders, this never returns null. A null param, or a param without
        // BackOrderInfo, still yields the path with an empty JSON object. DriverNo and Comment are
        // sent only together with OrderNo.
        MyStringBuffer defSuffURL = new MyStringBuffer("ChargeBackOrderReq");
        String suffURL = defSuffURL.toString();
        URLInfo info = new URLInfo();
        JSONObject entity = new JSONObject();
        if (param != null) {
            BackOrderInfo backOrderInfo = param.getBackOrderInfo();
            if (backOrderInfo != null) {
                entity.put("OrderNo", backOrderInfo.getOrderNo());
                entity.put("DriverNo", param.getDriverId());
                entity.put("Comment", param.getComment());
            }
        }
        info.setUrl(suffURL);
        info.setJsonEntity(entity);
        return info;
    }


    /**
     * 司机修改订单状态
     *
     * @return
     */
    public URLInfo prepareURLOrderChanged(String carNo, String confirmationNo,
                                          String driverNo, int statusFlag) throws JSONException {
        // Keys are capitalized here, unlike the lower-case keys of builders such as
        // prepareURLDriverGrab; the body is built field by field.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "UpDateOrderDriverMarkerInfo");
        String suffURL = defSuffURL.toString();
        URLInfo info = new URLInfo();
        JSONObject entity = new JSONObject();
        entity.put("CarNo", carNo);
        entity.put("ConfirmationNo", confirmationNo);
        entity.put("DriverNo", driverNo);
        entity.put("StatusFlag", statusFlag);
        info.setUrl(suffURL);
        info.setJsonEntity(entity);
        return info;
    }


    /**
     * 根据司机号和状态获取保单列表
     *
     * @return
     */
    public URLInfo prepareURLForTicketList(String driverNo, String status) {
        // driverNo and status are concatenated directly into the query; either being null produces
        // the text null.
        String suffURL = "GetTicketInfoByDriverNo?" + "driverNo=" + driverNo + "&status=" + status;
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 抢单请求
     *
     * @return
     */
    public URLInfo prepareURLB2CGrab(String driverId, double latitude, double longitude, String orderNo, String plateNo, String requestId, String responseId, int grapStatus) throws JSONException {
        // Channel is fixed at 5 for every request from this builder. JSONObject.put rejects a NaN
        // or infinite latitude or longitude with JSONException, which propagates to the caller.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "DriverAcceptOrder");
        String suffURL = defSuffURL.toString();
        URLInfo info = new URLInfo();
        JSONObject entity = new JSONObject();//json实体
        entity.put("Channel", 5);
        entity.put("DriverId", driverId);
        entity.put("GrapStatus", grapStatus);
        entity.put("Latitude", latitude);
        entity.put("Longitude", longitude);
        entity.put("OrderNo", orderNo);
        entity.put("PlateNo", plateNo);
        entity.put("RequestId", requestId);
        entity.put("ResponseId", responseId);
        log.d(suffURL);
        info.setUrl(suffURL);
        info.setJsonEntity(entity);
        return info;
    }

    /**
     * 获取日程
     *
     * @param driverId
     * @param strActionMonth
     * @return
     */
    public URLInfo getDriverWorkingCalendar(String driverId, String strActionMonth) throws JSONException {
        // The DriverNo and StrActionMonth header is also handed to UserInfoDao.setHeader, the
        // store that getHeader() readers in this class such as getAccountInfoByDriverNo draw from.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/GetDriverWorkingCalendar?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", driverId);
        header.put("StrActionMonth", strActionMonth);
        UserInfoDao.setHeader(header);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 查询上个月的包月费用是否上传
     *
     * @param driverId
     * @param strActionMonth
     * @return
     */
    public URLInfo checkDriverUploadFeeMonthExist(String driverId, String strActionMonth) throws JSONException {
        // The strActionMonth argument is sent under the key StrActionDate, and, like the calendar
        // query, this header is also passed to UserInfoDao.setHeader.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/CheckDriverIsNeedSubmintLastMonthFee?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", driverId);
        header.put("StrActionDate", strActionMonth);
        UserInfoDao.setHeader(header);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }


    /**
     * 司机休息
     *
     * @return
     */
    public URLInfo driverRest(DriverRestInfo driverRestInfo) throws JSONException {
        // Serializes the whole DriverRestInfo as the body of BlockOrder/DriverRestNew; a null
        // argument returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/DriverRestNew");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (driverRestInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(driverRestInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 新增上班记录
     *
     * @return
     */
    public URLInfo addDriverWorkingRecord(String driverNo, AddDriverWorkingInfo addDriverWorkingInfo) throws JSONException {
        // The driver number travels in the query while the working info is the body; when the info
        // is null the URL is still built, but the method returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/ScheduleStart?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", driverNo);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo urlInfo;
        if (addDriverWorkingInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(addDriverWorkingInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 新增上班到场维修记录
     *
     * @return
     */
    public URLInfo updateDriverOnSceneInfo(UpdateDriverOnSceneInfo updateDriverOnSceneInfo) throws JSONException {
        // Body-only request to BlockOrder/DriverStartWork with no query part; null input returns
        // null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/DriverStartWork");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (updateDriverOnSceneInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(updateDriverOnSceneInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 维修记录上传照片
     *
     * @return
     */
    public URLInfo blockOrderDriverWorkDayStopInfo(BlockOrderDriverWorkDayStopInfo blockOrderDriverWorkDayStopInfo, String driverNo) throws JSONException {
        // Same query-plus-body shape as addDriverWorkingRecord, posting the stop info to
        // BlockOrder/DriverStopAdd.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/DriverStopAdd?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", driverNo);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo urlInfo;
        if (blockOrderDriverWorkDayStopInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(blockOrderDriverWorkDayStopInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 更新租车记录里程数
     *
     * @return
     */
    public URLInfo updateDriverWorkDayStopInfo(GetDriverWorkingStopByWorkInfo blockOrderDriverWorkDayStopInfo, String driverNo) throws JSONException {
        // Despite the parameter name, the body is a GetDriverWorkingStopByWorkInfo, sent to
        // DriverStopUpdate with DriverNo in the query.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/DriverStopUpdate?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", driverNo);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo urlInfo;
        if (blockOrderDriverWorkDayStopInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(blockOrderDriverWorkDayStopInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 更新维修下班时间
     *
     * @return
     */
    public URLInfo updateDriverUnloadDate(String driverNo, UpdateDriverUnloadDateInfo updateDriverUnloadDateInfo) throws JSONException {
        // Same shape as addDriverWorkingRecord: DriverNo in the query and the unload info as the
        // body, null when the info is absent.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/DriverUnload?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", driverNo);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo urlInfo;
        if (updateDriverUnloadDateInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(updateDriverUnloadDateInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 结束行程
     *
     * @param scheduleEndMdl
     * @param userId
     * @return
     * @throws JSONException
     */
    public URLInfo finishJourney(ScheduleEndMdl scheduleEndMdl, String userId) throws JSONException {
        // userId is sent as DriverNo in the query, and the ScheduleEndMdl is the body.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/ScheduleEnd?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("DriverNo", userId);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo urlInfo;
        if (scheduleEndMdl == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(scheduleEndMdl);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 获取 一条租车工作详情的租车记录
     *
     * @param workdayId
     * @return
     */
    public URLInfo getDriverWorkingStopByWorkDayId(int workdayId, String scheduleCode) throws JSONException {
        // IsNeedStop is always true here; this header, together with workdayId and scheduleCode,
        // is also passed to UserInfoDao.setHeader.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/GetDriverScheduleByScheduleCode?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("workdayId", workdayId);
        header.put("scheduleCode", scheduleCode);
        header.put("IsNeedStop", true);
        UserInfoDao.setHeader(header);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 根据工作日获取工作详情
     *
     * @return
     */
    public URLInfo getWorkRecord(int workdayId) throws JSONException {
        // Same pattern as getDriverWorkingStopByWorkDayId, but with IsNeedSchedule set to true and
        // no schedule code; the header is also passed to UserInfoDao.setHeader.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/GetDriverWorkdayByWorkdayId?");
        MyStringBuffer header = new MyStringBuffer();
        header.put("workdayId", workdayId);
        header.put("IsNeedSchedule", true);
        UserInfoDao.setHeader(header);
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo info = new URLInfo();
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 获取司机租车月份工作情况统计
     *
     * @return
     */
    public URLInfo getDriverWorkDayList(GetDriverWorkDayInfo getDriverWorkDayInfo) throws JSONException {
        // A null request returns before any buffer is built, so the code below can read the driver
        // number and month from it.
        if (getDriverWorkDayInfo == null) {
            return null;
        }
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/GetDriverWorkdayByDriverNo?");
        MyStringBuffer header = new MyStringBuffer();
        // The month string goes under StrMonth and the driver number under lower-case driverNo;
        // this header is not passed to UserInfoDao.
        header.put("driverNo", getDriverWorkDayInfo.getDriverNo());
        header.put("StrMonth", getDriverWorkDayInfo.getStrActionMonth());
        String suffURL = defSuffURL.append(header, false).toString();
        URLInfo urlInfo;
        if (getDriverWorkDayInfo == null) {
            urlInfo = null;
        } else {
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
        }
        return urlInfo;

    }

    /**
     * 获取月维修记录
     *
     * @return
     */
    public URLInfo getDriverWorkDayStopList(GetDriverWorkDayInfo getDriverWorkDayInfo) throws JSONException {
        // Unlike the other work-day calls, this path has no BlockOrder/ prefix, and the whole
        // request object is posted as the body rather than split into query fields.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "GetDriverWorkDayStopList");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (getDriverWorkDayInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(getDriverWorkDayInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 获取包月记录
     *
     * @return
     */
    public URLInfo getDriverFeeMonth(DriverMonthFeeDetailReq reqInfo) throws JSONException {
        // Posts the month fee request as a body to BlockOrder/GetMonthFee; null input returns
        // null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/GetMonthFee");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (reqInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(reqInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 获取账户信息
     *
     * @return
     */
    public URLInfo getAccountInfoByDriverNo(String driverNo, String strDate) {
        MyStringBuffer defSuffURL = new MyStringBuffer("BlockOrder/GetAccountInfoByDriverNo?");
        // Starts from the header read through UserInfoDao.getHeader(), so the query begins with
        // whatever header a setter stored last, then adds driverNo and strDate.
        MyStringBuffer header = UserInfoDao.getHeader();

        MyStringBuffer params = new MyStringBuffer(); // params
        params.put("driverNo", driverNo);
        params.put("strDate", strDate);

        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();

        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);

        return info;
    }

    /**
     * 司机上传包月记录
     *
     * @return
     */
    public URLInfo addDriverFeeMonthDetail(BlockOrderDriverMonthFeeDetailDto blockOrderDriverMonthFeeDetailDto) throws JSONException {
        // Posts the monthly fee detail to BlockOrder/MonthFee; a null DTO returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/MonthFee");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (blockOrderDriverMonthFeeDetailDto == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(blockOrderDriverMonthFeeDetailDto);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 日检提交
     *
     * @return
     */
    public URLInfo routineCheck(RoutineCheckInfo routineCheckInfo) throws JSONException {
        // Posts the daily check to RoutineCheck with no BlockOrder/ prefix; null input returns
        // null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "RoutineCheck");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (routineCheckInfo == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(routineCheckInfo);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 日检是否提交
     *
     * @return
     */
    public URLInfo routineCheckIsSubmitted(String driverNo) {
        MyStringBuffer defSuffURL = new MyStringBuffer("RoutineCheckIsSubmitted?");
        // Starts from the stored header like getAccountInfoByDriverNo; the driver number is sent
        // under driverId.
        MyStringBuffer header = UserInfoDao.getHeader();

        MyStringBuffer params = new MyStringBuffer(); // params
        params.put("driverId", driverNo);

        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();

        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);

        return info;
    }

    /**
     * 查询包月记录是否存在
     *
     * @return URLInfo
     */
    public URLInfo checkDriverFeeMonthExist(
            BlockOrderDriverMonthRecordBaseMdl info) throws JSONException {
        // Posts the record as the body to BlockOrder/CheckDriverFeeMonthExistV2; null input
        // returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/CheckDriverFeeMonthExistV2");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 上传包月照片
     *
     * @return URLInfo
     */
    public URLInfo postLongCharterPhoto(
            PostLongCharterPhoto info) throws JSONException {
        // Same body-only shape as checkDriverFeeMonthExist, sent to BlockOrder/UploadMonthPhoto.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "BlockOrder/UploadMonthPhoto");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 扫码支付
     *
     * @return URLInfo
     */
    public URLInfo scanCodePayment(
            ScanCodePaymentParam info) throws JSONException {
        // Posts the parameters flat, at the top level of the body, to SanCodePayment with no path
        // prefix; compare scanCodePay, which nests them.
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "SanCodePayment");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;

    }

    /**
     * 扫码支付 新接口, 数据包在 Data 中
     *
     * @return URLInfo
     */
    public URLInfo scanCodePay(ScanCodePaymentData info)
            throws JSONException {
        MyStringBuffer defSuffURL = new MyStringBuffer(
                "Payment/SanCodePayment");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            // The serialized object is nested rather than sent flat: the body has the form
            // {"Data": {the serialized fields}, "Source": "android"}.
            JSONObject data = new JSONObject(json); // json实体
            JSONObject entity = new JSONObject();
            entity.put("Data", data);
            entity.put("Source", "android");
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 通过保单Id获取保单信息
     *
     * @param ticketId
     * @return
     */
    public URLInfo getTicketDetailByID(int ticketId) {
        MyStringBuffer defSuffURL = new MyStringBuffer("GetTicketDetailByID?");
        // Starts from the stored header, then adds the int ticketId under TicketID.
        MyStringBuffer header = UserInfoDao.getHeader();

        MyStringBuffer params = new MyStringBuffer(); // params
        params.put("TicketID", ticketId);
        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();

        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);

        return info;
    }

    /**
     * 计算超公里费用
     *
     * @param orderNo
     * @param ultraKmActual
     * @return
     */
    public URLInfo caculateSuperMileage(String orderNo, Double ultraKmActual) {
        MyStringBuffer defSuffURL = new MyStringBuffer("BlockOrder/GetOverKilometersFee?");
        // Stored header first, then orderNo and UltraKmActual; the boxed Double is handed to put
        // as given.
        MyStringBuffer header = UserInfoDao.getHeader();

        MyStringBuffer params = new MyStringBuffer(); // params
        params.put("orderNo", orderNo);
        params.put("UltraKmActual", ultraKmActual);

        String suffURL = defSuffURL.append(header, false).append(params)
                .toString();
        URLInfo info = new URLInfo(); // 获取 URLInfo
        info.setUrl(suffURL);
        return info;
    }

    /**
     * 上传违章照片
     *
     * @param info
     * @return
     * @throws JSONException
     */
    public URLInfo violationSelfPay(UpLoadViolationImg info) throws JSONException {
        // Posts the violation image data to ViolationSelfPay; null input returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer("ViolationSelfPay");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }

    /**
     * 获取分享二维码
     *
     * @param info
     * @return
     * @throws JSONException
     */
    public URLInfo prepareURLQrCode(ShareFriendsReq info) throws JSONException {
        // Posts the share request as the body to QRCode/QRCodeImage; null input returns null.
        MyStringBuffer defSuffURL = new MyStringBuffer("QRCode/QRCodeImage");
        String suffURL = defSuffURL.toString();
        URLInfo urlInfo;
        if (info == null) {
            urlInfo = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            JSONObject entity = new JSONObject(json); // json实体
            urlInfo = new URLInfo();
            urlInfo.setUrl(suffURL);
            urlInfo.setJsonEntity(entity);
        }
        return urlInfo;
    }
}
