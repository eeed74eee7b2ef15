package com.torvidex.phoenixashes.data.source.remote.client;

import com.torvidex.model.entity.PostLongCharterPhoto;
import com.torvidex.model.entity.Signature;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.data.model.DriverScheduleMdl;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.model.ScheduleSignMdl;
import com.torvidex.phoenixashes.data.model.SubmitReimbursementMdl;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 旧接口（明文 JSON，无加密与附加请求头），经 OldRetrofitClient 调用。
 * 长包相关接口返回 OldResponseModel；feedBack 与 signature 返回 "true"/"false" 文本。
 */
public interface OldDriverApi {

    /**
     * 长包报销信息
     */
    @GET("BlockOrder/GetReimbursementAmountByDriverV2")
    Observable<OldResponseModel<DriverAmountReimbursementMdl>> requestDriverAmountReimbursementInfo(@Query("DriverNo") String driverNo);

    /**
     * 提交长包报销，报销总额放在查询参数中
     */
    @POST("BlockOrder/SubmitReimbursementV2")
    Observable<OldResponseModel> submitReimbursement(@Body SubmitReimbursementMdl reimbursementMdl,
                                                     @Query("ReimbursementAmout") double reimburseAmout);

    /**
     * 上传行程签名或照片（Base64）
     */
    @POST("BlockOrder/ScheduleSignature")
    Observable<OldResponseModel> uploadScheduleSignature(@Query("DriverNo") String driverNo, @Body ScheduleSignMdl scheduleSignMdl);

    /**
     * 长包月度服务订单
     */
    @GET("BlockOrder/GetServiceAcctOrder")
    Observable<OldResponseModel<List<UploadRecordChartResponse>>> getServiceAcctOrder(@Query("DriverNo") String driverNo,
                                                                                     @Query("FromDate") String fromDate,
                                                                                     @Query("ToDate") String toDate);

    /**
     * 上传长包月度图片，Data 为 MonthID
     */
    @POST("BlockOrder/UploadMonthPhoto")
    Observable<OldResponseModel<Integer>> uploadRecordChartPhoto(@Body PostLongCharterPhoto postLongCharterPhoto);

    /**
     * 某个工作日的行程
     */
    @GET("BlockOrder/GetDriverScheduleByWorkdayId")
    Observable<OldResponseModel<List<DriverScheduleMdl>>> requestDriverScheduleByWorkdayId(@Query("workdayId") int workdayId);

    /**
     * 客户评价
     */
    @POST("feedBack")
    Observable<String> submitFeedBack(@Query("conf") String conf, @Query("driverNo") String driverNo,
                                      @Query("rating") String rating, @Query("desc") String desc);

    /**
     * 上传客户签名
     */
    @POST("signature")
    Observable<String> uploadCustomerSignature(@Body Signature signature);
}
