/*
 * Handles the customer feedback screen on the older presenter base: submitting a rating with a
 * description, and uploading the customer's signature image. Both paths first read the stored
 * UserInfo through queryUserInfo, then call the OldDriverApi built in the constructor, passing the
 * user's conf and user ID. The signature path compresses the bitmap to JPEG, Base64-encodes it,
 * records the Signature in MapData under "SIGNED" and uploads it. On success it deletes the car
 * detail stored for the current conf and then clears the conf. Every outcome is reported to the
 * view through a matching succeed or fail callback.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.Signature;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.phoenixashes.OldBaseView;
import com.torvidex.phoenixashes.OldDriverPadBasePresenter;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.source.remote.CallBackListener;
import com.torvidex.phoenixashes.data.source.remote.client.OldDriverApi;
import com.torvidex.phoenixashes.myorder.contract.ICustomerFeedBackContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class CustomerFeedBackPresenter extends OldDriverPadBasePresenter implements ICustomerFeedBackContract.ICustomerFeedBackPresenter {

    /**
     * The same object as the base view, cast once so the feedback-specific callbacks can be called
     * directly.
     */
    private ICustomerFeedBackContract.ICustomerFeedBackViewOld feedBackView;
    /**
     * Static, so it is shared by all instances and replaced each time a presenter is constructed.
     */
    private static OldDriverApi api;

    public CustomerFeedBackPresenter(OldBaseView iView) {
        super(iView);
        // The cast throws ClassCastException if the view passed in does not implement
        // ICustomerFeedBackViewOld.
        feedBackView = (ICustomerFeedBackContract.ICustomerFeedBackViewOld) iView;
        // The base URL is the INNER_API_URL setting with "Service/" appended.
        api = getDriverApi(new UrlUtil(TorviDexApp.getTorviDexApp()).getUrl("INNER_API_URL") + "Service/");
    }

    @Override
    public void submitFeedBack(final String rating, final String desc, final Context context) {
        //评分为空不能提交
        if(rating==null||rating.isEmpty()){
            // A null or empty rating fails without reading user info or calling the server; desc
            // is not checked and may be empty or null.
            feedBackView.onSubmitFeedBackFail();
        }else {
            queryUserInfo(new Consumer<UserInfo>() {
                @Override
                public void accept(UserInfo info) throws Exception {
                    // The conf and user ID from the stored record are sent together with the
                    // rating and description.
                    addRequest(api.submitFeedBack(info.getConf(), info.getUserID(), rating, desc), new CallBackListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            feedBackView.onSubmitFeedBackSucceed();
                        }

                        @Override
                        public void onFail(int code, OldResponseModel data) {
                            feedBackView.onSubmitFeedBackFail();
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failure to read user info is logged and reported exactly like a rejected
                    // submission.
                    mLogger.e(throwable);
                    feedBackView.onSubmitFeedBackFail();
                }
            },context);
        }
    }

    @Override
    public void uploadCustomerSignature(final Bitmap bitmap, final Context context) {
        queryUserInfo(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo info) throws Exception {
                // uploadSign runs only after user info has loaded; if the lookup fails, the upload
                // is skipped and failure is reported.
                uploadSign(bitmap, info, context);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                feedBackView.onUploadCustomerSignatureFail();
            }
        },context);
    }

    private void uploadSign(final Bitmap bitmap, final UserInfo info, final Context context){
        // There is no subscribeOn, so the map step runs on the subscribing thread; only the
        // consumer that starts the upload moves to io. The subscription is kept in the base
        // class's compositeSubscription.
        compositeSubscription.add(Flowable.just(info)
                .map(new Function<UserInfo, Signature>() {
                    @Override
                    public Signature apply(UserInfo info) throws Exception {
                        Signature mSignature = new Signature();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
                        // JPEG quality 50 out of 100 keeps the encoded signature smaller than a
                        // full-quality image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG,50,bos);
                        byte[] data = bos.toByteArray();

                        mSignature.setConf(info.getConf());
                        mSignature.setDriverNo(info.getUserID());
                        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
                        mSignature.setSign(Base64.encodeToString(data,Base64.DEFAULT));

                        // The signature is stored in MapData before the upload starts, so it stays
                        // recorded even when the upload later fails.
                        MapData.setGeneralInfo("SIGNED",mSignature);

                        return mSignature;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Signature>() {
                    @Override
                    public void accept(Signature signature) throws Exception {
                        addRequest(
                                api.uploadCustomerSignature(signature),
                                new CallBackListener<String>() {
                                    @Override
                                    public void onSuccess(String StringResponseModel) {
                                        //清除conf方法
                                        String conf = DaoUtils.getUserInfoDaoInstance(context).queryUserInfo().getConf();
                                        // conf is re-read from the database, not taken from the
                                        // captured info. The car detail for that conf is deleted
                                        // before the stored conf is set to empty, because clearing
                                        // it first would lose the key.
                                        DaoUtils.getCarDetailDao(context).deleteUserInfo(conf);
                                        DaoUtils.getUserInfoDaoInstance(context).updateConf("");
                                        feedBackView.onUploadCustomerSignatureSucceed();
                                    }

                                    @Override
                                    public void onFail(int responseCode, OldResponseModel returnCodeModel) {
                                        feedBackView.onUploadCustomerSignatureFail();
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors while building the signature, including compression or the
                        // MapData write, end here as an upload failure.
                        feedBackView.onUploadCustomerSignatureFail();
                    }
                }));
    }

}
