package com.torvidex.phoenixashes.data.source.remote;

import com.torvidex.model.entity.PostLongCharterPhoto;
import com.torvidex.phoenixashes.data.model.ActionResponse;
import com.torvidex.phoenixashes.data.model.CityAirportResponse;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.data.model.GrabOrderRequest;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.torvidex.phoenixashes.data.model.LeaveAttachement;
import com.torvidex.phoenixashes.data.model.LeaveDetailResponse;
import com.torvidex.phoenixashes.data.model.LeaveList;
import com.torvidex.phoenixashes.data.model.LeaveTypeResponse;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.model.OrderCommittedDataResponse;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.OrderUpdateRequest;
import com.torvidex.phoenixashes.data.model.OrderUpdateResponse;
import com.torvidex.phoenixashes.data.model.PaperyReceiptRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.model.QRCodePaymentRequest;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptRequest;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.data.model.ReceiptSignatureRequest;
import com.torvidex.phoenixashes.data.model.ScheduleSignMdl;
import com.torvidex.phoenixashes.data.model.SubmitReimbursementMdl;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 远程数据接口：新接口（DriverPadAPI）与旧接口（OldDriverApi）的所有服务器调用。
 */
public interface RemoteDataSource {

    /**
     * 订单列表
     */
    Observable<List<OrderResponse>> getOrderList(String driverNo);

    /**
     * 订单备注
     */
    Observable<String> getOrderComments(String orderNo, String driverNo);

    /**
     * 订单详情
     */
    Observable<OrderDetailResponse> getOrder(String orderNo, String driverNo);

    /**
     * 可抢订单列表
     */
    Observable<List<GrabOrderResponse>> getGrabOrderList(String driverNo);

    /**
     * 抢单
     */
    Observable<Boolean> postGrab(GrabOrderRequest grabOrderRequest);

    /**
     * 上传纸质小票照片
     */
    Observable<Boolean> postReceiptScreenshot(PaperyReceiptRequest receiptRequest);

    /**
     * 城市与机场
     */
    Observable<CityAirportResponse> getCityAirport();

    /**
     * 出车单预览
     */
    Observable<ReceiptResponse> postReceiptPreview(ReceiptPreviewRequest request);

    /**
     * 提交订单状态变更
     */
    Observable<List<OrderUpdateResponse>> putOrder(List<OrderUpdateRequest> requests);

    /**
     * 提交出车单
     */
    Observable<Boolean> postReceiptSubmit(ReceiptRequest receiptRequest);

    /**
     * 扫码支付
     */
    Observable<Boolean> postPaymentQRCode(QRCodePaymentRequest paymentRequest);

    /**
     * 登录
     */
    Observable<PasswordValidatingResponse> postUserLogin(PasswordValidatingRequest passwordValidatingRequest);

    /**
     * 未确认订单数
     */
    Observable<Integer> getOrderCountUnconfirmed(String driverNo);

    /**
     * 请假详情
     */
    Observable<LeaveDetailResponse> getLeaveResponse(int id);

    /**
     * 撤销请假
     */
    Observable<Boolean> requestRevertLeaving(int id);

    /**
     * 提交请假
     */
    Observable<Boolean> postLeave(String startDateTime, String endDateTime, String typeCode, String reason, List<LeaveAttachement> attachements);

    /**
     * 请假类型
     */
    Observable<LeaveTypeResponse> getLeaveTypeResponse(String startDateTime, String endDateTime);

    /**
     * 上传请假附件（Base64 图片）
     */
    Observable<LeaveAttachement> postLeaveAttachment(String Base64Image);

    /**
     * 请假列表
     */
    Observable<LeaveList> getLeaveList(int year, int month);

    /**
     * 已提交的出车单
     */
    Observable<ReceiptResponse> getReceipt(String orderNo);

    /**
     * 补签客户签名
     */
    Observable<Boolean> postSignature(ReceiptSignatureRequest request);

    /**
     * 长包报销信息（旧接口）
     */
    Observable<OldResponseModel<DriverAmountReimbursementMdl>> requestDriverAmountReimbursementInfo(String driverNo);

    /**
     * 提交长包报销（旧接口）
     */
    Observable<OldResponseModel> submitReimbursement(SubmitReimbursementMdl reimbursementMdl, double reimburseAmout);

    /**
     * 上传行程签名/照片（旧接口）
     */
    Observable<OldResponseModel> uploadFile(String driverNo, ScheduleSignMdl scheduleSignMdl);

    /**
     * 订单当前状态
     */
    Observable<ActionResponse> getAction(String orderNo, String driverNo);

    /**
     * 长包月度服务订单（旧接口）
     */
    Observable<OldResponseModel<List<UploadRecordChartResponse>>> getServiceAcctOrder(String driverNo, String fromDate, String toDate);

    /**
     * 上传长包月度图片（旧接口），返回 MonthID
     */
    Observable<OldResponseModel<Integer>> uploadRecordChartPhoto(PostLongCharterPhoto requestBody);

    /**
     * 未完成订单数
     */
    Observable<Integer> getOrderCountUnfinished(String driverNo);

    /**
     * 订单缓存数据（实际时间、公里数）
     */
    Observable<OrderCommittedDataResponse> getOrderCacheResume(String orderNo, String driverNo);
}
