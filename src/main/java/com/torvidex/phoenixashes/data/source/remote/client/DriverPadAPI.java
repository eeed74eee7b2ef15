/*
 * Declares the driver app's REST endpoints as a Retrofit interface, with every call returning an
 * RxJava Observable that emits the converted response body. GET methods send their arguments as
 * URL query parameters. POST and PUT methods send a request model as the body. The endpoints cover
 * order grabbing, listing and detail, receipts and signatures, QR-code payment, login,
 * reimbursement and schedule signatures, and leave requests.
 */
package com.torvidex.phoenixashes.data.source.remote.client;

import com.torvidex.phoenixashes.data.model.ActionResponse;
import com.torvidex.phoenixashes.data.model.CityAirportResponse;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.data.model.GrabOrderRequest;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.torvidex.phoenixashes.data.model.LeaveAttachement;
import com.torvidex.phoenixashes.data.model.LeaveAttachementUploadRequest;
import com.torvidex.phoenixashes.data.model.LeaveCancelRequest;
import com.torvidex.phoenixashes.data.model.LeaveDetailResponse;
import com.torvidex.phoenixashes.data.model.LeaveList;
import com.torvidex.phoenixashes.data.model.LeaveRequest;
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface DriverPadAPI {
    /**
     * Lists the orders open for grabbing by the given driver; the driver number is sent as the
     * driverNo query parameter.
     */
    @GET("order/grab/list")
    Observable<List<GrabOrderResponse>> getGrabOrderList(@Query("driverNo") String driverNo);

    @GET("order/list")
    Observable<List<OrderResponse>> getOrderList(@Query("driverNo") String driverNo);

    /**
     * Emits a bare count rather than a model object; the unconfirmed variant below works the same
     * way.
     */
    @GET("order/count/unfinished")
    Observable<Integer> getOrderCountUnfinished(@Query("driverNo") String driverNo);

    @GET("order/count/unconfirmed")
    Observable<Integer> getOrderCountUnconfirmed(@Query("driverNo") String driverNo);

    /**
     * Both identifiers go in the query string, e.g. order?orderNo=A1&driverNo=D7 for the next few
     * per-order lookups.
     */
    @GET("order/comments")
    Observable<String> getOrderComments(@Query("orderNo") String orderNo, @Query("driverNo") String driverNo);

    @GET("order")
    Observable<OrderDetailResponse> getOrder(@Query("orderNo") String orderNo, @Query("driverNo") String driverNo);

    @GET("receipt")
    Observable<ReceiptResponse> getReceipt(@Query("orderNo") String orderNo, @Query("driverNo") String driverNo);

    /**
     * Fetches data already committed for an order, keyed by the same order and driver pair as the
     * other per-order lookups.
     */
    @GET("order/cache/resume")
    Observable<OrderCommittedDataResponse> getOrderCacheResume(@Query("orderNo") String orderNo, @Query("driverNo") String driverNo);

    @GET("order/action")
    Observable<ActionResponse> getAction(@Query("orderNo") String orderNo, @Query("driverNo") String driverNo);

    /**
     * Takes no parameters; the path is capitalised, unlike the lower-case order paths.
     */
    @GET("CityAirport")
    Observable<CityAirportResponse> getCityAirport();

    /**
     * Emits only a success flag for the grab attempt; order details must be fetched again
     * afterwards.
     */
    @POST("order/grab")
    Observable<Boolean> postGrab(@Body GrabOrderRequest grabOrderRequest);

    /**
     * Sends a batch of order updates in one PUT and receives a list of results back.
     */
    @PUT("order")
    Observable<List<OrderUpdateResponse>> putOrder(@Body List<OrderUpdateRequest> orderUpdateRequestList);

    @POST("receipt/signature")
    Observable<Boolean> postSignature(@Body ReceiptSignatureRequest receiptSignatureRequest);

    @POST("receipt/screenshot")
    Observable<Boolean> postReceiptScreenshot(@Body PaperyReceiptRequest paperyReceiptRequest);

    /**
     * Unlike the other receipt posts, this returns a full ReceiptResponse built from the preview
     * request instead of a flag.
     */
    @POST("receipt/preview")
    Observable<ReceiptResponse> postReceiptPreview(@Body ReceiptPreviewRequest receiptPreviewRequest);

    @POST("receipt/submit")
    Observable<Boolean> postReceiptSubmit(@Body ReceiptRequest receiptSubmitRequest);

    @POST("order/payment/qrcode")
    Observable<Boolean> postPaymentQRCode(@Body QRCodePaymentRequest qrCodePayment);

    /**
     * Posts the login credentials; the returned response object carries the user data, such as
     * driver and plate numbers.
     */
    @POST("user/login")
    Observable<PasswordValidatingResponse> postUserLogin(@Body PasswordValidatingRequest passwordValidatingRequest);

    /**
     * get driver reimbursement information from api
     */
    @GET("BlockOrder/GetReimbursementAmountByDriverV2")
    Observable<DriverAmountReimbursementMdl> requestDriverAmountReimbursementInfo(@Query("DriverNo") String driverNo);

    /**
     * upload schedule signature to the server
     * @return a old response model
     */
    @POST("BlockOrder/ScheduleSignature")
    Observable<OldResponseModel> uploadScheduleSignature(@Query("DriverNo") String driverNo, @Body ScheduleSignMdl scheduleSignMdl);

    /**
     * submit reimbursement
     */
    @POST("BlockOrder/SubmitReimbursementV2")
    Observable<Boolean> submitReimbursement(@Body SubmitReimbursementMdl reimbursementMdl);

    /**
     * Year and month are passed as strings, so the caller controls their formatting.
     */
    @GET("leave/list")
    Observable<LeaveList> getLeaveList(@Query("driverNo") String driver,@Query("year") String year,@Query("month") String month);

    /**
     * The numeric leave id is sent as the id query parameter.
     */
    @GET("leave")
    Observable<LeaveDetailResponse> getLeaveResponse(@Query("id") int id);

    /**
     * Both bounds are free-form strings placed in the query; their date format is set by the
     * caller.
     */
    @GET("leave/type")
    Observable<LeaveTypeResponse> getLeaveTypeResponse(@Query("driverNo") String driverNo,@Query("startDateTime") String startDateTime,@Query("endDateTime")String endDateTime);

    /**
     * Uploads one attachment and emits the stored attachment description, which can then be
     * referenced when posting the leave.
     */
    @POST("leave/attachment")
    Observable<LeaveAttachement> postLeaveAttachment(@Body LeaveAttachementUploadRequest leaveAttachementUploadRequest);

    @POST("leave")
    Observable<Boolean> postLeave(@Body LeaveRequest leaveRequest);

    /**
     * Cancels a leave through a PUT whose body names the leave to revert.
     */
    @PUT("leavel/cancel/byid")
    Observable<Boolean> requestRevertLeaving(@Body LeaveCancelRequest leaveCancelRequest);

}
