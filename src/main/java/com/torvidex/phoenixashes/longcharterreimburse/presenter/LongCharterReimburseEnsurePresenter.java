/*
 * Drives the reimbursement confirmation screen: it fetches the driver's reimbursement data,
 * converts it into adapter rows, validates and submits the adapter's form, and uploads receipt
 * photos. Photo uploads run in batches. ensureUpload gates a new batch, preInitializeUpload
 * records the batch size and shows loading, and images are decoded and encoded as JPEG/Base64 off
 * the main thread. Each image is then uploaded in its own request, and oneImageUploadComplete
 * counts finishes until the batch is done. The four upload fields are shared by all these steps,
 * and the view gets the new total only once every image of the batch has finished.
 */
package com.torvidex.phoenixashes.longcharterreimburse.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.model.ReimbursementAmountDetailMdl;
import com.torvidex.phoenixashes.data.model.ScheduleSignMdl;
import com.torvidex.phoenixashes.data.model.SubmitReimbursementMdl;
import com.torvidex.phoenixashes.longcharterreimburse.activity.LongCharterReimburseEnsureActivity;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.AdapterItemData;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.LongCharterReimburseEnsureAdapter;
import com.torvidex.phoenixashes.longcharterreimburse.contract.LongCharterReimburseEnsureContract;
import com.torvidex.phoenixashes.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LongCharterReimburseEnsurePresenter extends BasePresenterImp<LongCharterReimburseEnsureContract.View> implements LongCharterReimburseEnsureContract.Presenter {

    /**
     * Set by preInitializeUpload and cleared when the batch ends or preparation fails; while it is
     * set, ensureUpload refuses new batches.
     */
    private boolean mIsUploading = false;
    /**
     * Size of the current batch, compared against mCurUploadedCount to detect the batch's last
     * completion.
     */
    private int mCurNeedLoaded = 0;
    /**
     * Finished uploads in the current batch, counting successes and failures alike; reset to 0 at
     * the start of each batch.
     */
    private volatile int mCurUploadedCount = 0;
    /**
     * Successful uploads across all batches of this presenter; it is never reset here, and
     * ensureUpload stops new batches once it reaches 6.
     */
    private volatile int mTotalUploadedCount = 0;
    /**
     * Ends the batch when its images can't be read for upload, so a new batch may start.
     */
    private final Consumer<Throwable> preparationFailed = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            myLogger.e(throwable);
            mIsUploading = false;
            view.hideLoading();
        }
    };


    public LongCharterReimburseEnsurePresenter(LongCharterReimburseEnsureContract.View targetView) {
        super(targetView);
    }

    @Override
    public void fetchReimburseInfo() {
        String driverno = dataSource.getPasswordValidatingResponse().getDriverNo();
        view.showLoading(); // place it front of emission
        // The request is bound to the view's lifecycle through bindToLife, and its result is
        // observed on the UI thread, where the view is updated.
        dataSource.requestDriverAmountReimbursementInfo(driverno)
                .compose(view.bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<OldResponseModel<DriverAmountReimbursementMdl>>() {
                    @Override
                    public void accept(OldResponseModel<DriverAmountReimbursementMdl> data) throws Exception {
                        view.hideLoading();
                        // A response without a data payload means there is nothing to reimburse,
                        // so a message is shown instead of the screen content.
                        if (data.getData() == null) {
                            view.showMsg("没有要报销的费用");
                        } else {
                            view.displayFetching(data.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        myLogger.e(throwable);
                        view.hideLoading();
                        // The failure message appears only when the throwable carries a message
                        // that is neither empty nor the text "null"; otherwise the error is only
                        // logged.
                        if (!(TextUtils.isEmpty(throwable.getMessage()) || "null".equalsIgnoreCase(throwable.getMessage()))) {
                            view.showMsg("报销费用查询失败");
                        }
                    }
                });
    }

    @Override
    public void submit(LongCharterReimburseEnsureAdapter reimburseEnsureAdapter) {
        // ensureSubmit reports the first missing field and returns false, so no request is sent
        // and no loading is shown.
        if (ensureSubmit(reimburseEnsureAdapter)) {
            view.showLoading();  // place it front of emission
            // A response whose isSuccess is false still counts as a completed call, and the
            // server's own message is shown.
            dataSource.submitReimbursement(reimburseEnsureAdapter.getSubmitModel(), reimburseEnsureAdapter.getTotalAmount())
                    .compose(view.bindToLife())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<OldResponseModel>() {
                        @Override
                        public void accept(OldResponseModel model) throws Exception {
                            view.hideLoading();
                            if (model.isSuccess()) {
                                view.showMsg("费用上传成功");
                            } else {
                                view.showMsg(model.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();
                            if (!(TextUtils.isEmpty(throwable.getMessage()) || "null".equalsIgnoreCase(throwable.getMessage()))) {
                                view.showMsg(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public int getTotalUploadedCount() {
        return mTotalUploadedCount;
    }

    @Override
    public void uploadPickedPhotos(final int summaryId, @NonNull Intent returnedIntent) {
        // A null array means the picker returned no selection, so the method stops before any
        // batch state changes.
        Parcelable[] parcelableUris = returnedIntent.getParcelableArrayExtra("com.sanfriend.theimagepicker.extra.selected_image_uris");
        if (parcelableUris == null) {
            ToastUtil.makeText("图片选择失败");
            return;
        }

        if (ensureUpload()) {
            // The batch size equals the number of picked URIs, so the batch ends only after that
            // many completions.
            preInitializeUpload(parcelableUris.length);
            Flowable.just(parcelableUris)
                    .map(new Function<Parcelable[], List<File>>() {
                        @Override
                        public List<File> apply(Parcelable[] parcelables) throws Exception {
                            // Each parcelable is cast to Uri, and its path is used directly as the
                            // local file path.
                            File[] fileArray = new File[parcelables.length];
                            for (int i = 0; i < fileArray.length; i++) {
                                Uri uri = (Uri) parcelables[i];
                                fileArray[i] = new File(uri.getPath());
                            }
                            return new ArrayList<>(Arrays.asList(fileArray));
                        }
                    })
                    .map(new Function<List<File>, List<ScheduleSignMdl>>() {
                        @Override
                        public List<ScheduleSignMdl> apply(List<File> files) throws Exception {
                            List<ScheduleSignMdl> models = new ArrayList<>(files.size());
                            for (File file : files) {
                                // An exception while encoding any file goes to preparationFailed,
                                // so none of the files in that batch are uploaded.
                                models.add(file2ScheduleSignMdl(file, summaryId));
                            }
                            return models;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<List<ScheduleSignMdl>>() {
                        @Override
                        public void accept(List<ScheduleSignMdl> models) throws Exception {
                            executeUploadFiles(models);
                        }
                    }, preparationFailed);
        }
    }

    @Override
    public void uploadTakePhoto(final int summaryId, File takenPhoto) {
        if (ensureUpload()) {
            // A taken photo is treated as a batch of one, so its single completion ends the batch.
            preInitializeUpload(1);
            Flowable.just(takenPhoto)
                    .map(new Function<File, ScheduleSignMdl>() {
                        @Override
                        public ScheduleSignMdl apply(File file) throws Exception {
                            return file2ScheduleSignMdl(file, summaryId);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<ScheduleSignMdl>() {
                        @Override
                        public void accept(ScheduleSignMdl model) throws Exception {
                            // The model is wrapped in a list so both upload paths share
                            // executeUploadFiles.
                            List<ScheduleSignMdl> models = new ArrayList<>();
                            models.add(model);
                            executeUploadFiles(models);
                        }
                    }, preparationFailed);
        }
    }

    @Override
    public boolean ensureUpload() {
        boolean ensured = true;
        // The limit is checked first. With 6 successful uploads, the limit message is shown even
        // if a batch is also running.
        if (mTotalUploadedCount == 6) {
            view.showMsg("图片上传达到最大限量");
            ensured = false;
        } else {
            if (mIsUploading) {
                view.showMsg("当前有任务正在上传中, 请稍后");
                ensured = false;
            }
        }
        return ensured;
    }

    @Override
    public List<AdapterItemData> dataConvertItems(DriverAmountReimbursementMdl data, final LongCharterReimburseEnsureAdapter reimburseEnsureAdapter) {
        // Setting up the submit fields first lets later calls, such as
        // setHasAcrossRoadAndBridgeCharge and getSubmitModel, work on this data.
        reimburseEnsureAdapter.initSubmitFields(data);
        List<AdapterItemData> items = new ArrayList<>();
        PasswordValidatingResponse driverInfo = dataSource.getPasswordValidatingResponse();
        items.add(new AdapterItemData("报销人", driverInfo.getDriverName() + "(" + driverInfo.getDriverNo() + ")"));
        items.add(new AdapterItemData("开始日期", formatDate(data.getFromDate())));
        items.add(new AdapterItemData("截止日期", formatDate(data.getToDate())));
        // Every detail row is listed, but detail amounts with fee ID 20 are left out of the total.
        // For example, amounts of 100 (fee 1), 30.5 (fee 20) and 19.5 (fee 3) give three rows and
        // a total of "120.00".
        double totalAmount = 0;
        for (ReimbursementAmountDetailMdl detail : data.getDetailList()) {
            // The amount arrives as a string, and a non-numeric value makes parseDouble throw
            // NumberFormatException.
            double amount = Double.parseDouble(detail.getReimbursementAmount());
            if (detail.getFeeID() != 20) {
                totalAmount += amount;
            } else {
                // mark that it has across_road_and_bridge charges
                reimburseEnsureAdapter.setHasAcrossRoadAndBridgeCharge();
            }
            // "%.2f" pads or rounds to two decimals, so an amount of 12.3 is shown as "12.30".
            items.add(new AdapterItemData(detail.getFeeID(), detail.getFeeDesc(), String.format("%.2f", amount)));
        }
        items.add(new AdapterItemData("合计", String.format("%.2f", totalAmount)));
        // These four rows, built with the boolean constructor, carry the labels of the four fields
        // ensureSubmit requires: plate number, account holder name, bank and card number.
        items.add(new AdapterItemData("车牌号", true));
        items.add(new AdapterItemData("开户人姓名", true));
        items.add(new AdapterItemData("开户银行", true));
        items.add(new AdapterItemData("银行卡号", true));
        return items;
    }

    /**
     * This runs synchronously before any asynchronous work, so a second ensureUpload call made
     * while images are still being encoded already sees mIsUploading.
     */
    private void preInitializeUpload(int needLoaded) {
        mIsUploading = true;
        mCurUploadedCount = 0;
        mCurNeedLoaded = needLoaded;
        view.showLoading(); // place it front of emission
    }

    private void executeUploadFiles(List<ScheduleSignMdl> models) {
        final String driverNo = dataSource.getPasswordValidatingResponse().getDriverNo();
        // Each model starts its own upload request, so completions are counted independently and
        // may arrive in any order.
        Flowable.fromIterable(models).subscribe(new Consumer<ScheduleSignMdl>() {
            @Override
            public void accept(ScheduleSignMdl model) throws Exception {
                actualUploadImage(driverNo, model);
            }
        });
    }

    private void actualUploadImage(String driverNo, ScheduleSignMdl model) {
        dataSource.uploadFile(driverNo, model)
                .compose(view.bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<OldResponseModel>() {
                    @Override
                    public void accept(OldResponseModel oldResponseModel) throws Exception {
                        // Counting happens under a lock on the activity class. A success raises
                        // the total before the completion check, so the final update reports it.
                        synchronized (LongCharterReimburseEnsureActivity.class) {
                            if (oldResponseModel.isSuccess()) {
                                mTotalUploadedCount++;
                            }
                            oneImageUploadComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        synchronized (LongCharterReimburseEnsureActivity.class) {
                            // A failed upload still counts as finished, so the batch can end; it
                            // adds nothing to the total.
                            oneImageUploadComplete();
                            if (!(TextUtils.isEmpty(throwable.getMessage()) || "null".equalsIgnoreCase(throwable.getMessage()))) {
                                view.showMsg(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    private void oneImageUploadComplete() {
        mCurUploadedCount++;
        // Equality marks the batch's last completion. For example, with three picked images, the
        // third completion makes 3 == 3, which hides loading and reports the total.
        if (mCurUploadedCount == mCurNeedLoaded) {
            mIsUploading = false;
            view.hideLoading(); // place it front of uploadComplete display
            view.updateUploadedCount(mTotalUploadedCount);
        }
    }

    private ScheduleSignMdl file2ScheduleSignMdl(File file, int summaryId) {
        // The image is decoded from its path, re-compressed as JPEG at quality 50, and
        // Base64-encoded with DEFAULT flags, which wrap lines. It is then packed with the file
        // name, summaryId and the upload file type.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] bytes = bos.toByteArray();
        ScheduleSignMdl signMdl = new ScheduleSignMdl(file.getName(), Base64.encodeToString(bytes, Base64.DEFAULT)
                , summaryId, UPLOAD_REIMBURSE_FILE_TYPE);
        return signMdl;
    }

    private boolean ensureSubmit(LongCharterReimburseEnsureAdapter reimburseEnsureAdapter) {
        boolean ensured = true;
        SubmitReimbursementMdl data = reimburseEnsureAdapter.getSubmitModel();
        String feedback = null;
        // The checks run in order, and only the first empty field is reported. For example, if
        // both the plate and the bank name are empty, only the plate message is shown.
        if (TextUtils.isEmpty(data.carPlateNum)) {
            feedback = "车牌号不能为空";
        } else if (TextUtils.isEmpty(data.accountName)) {
            feedback = "开户人姓名不能为空";
        } else if (TextUtils.isEmpty(data.bankName)) {
            feedback = "开户银行不能为空";
        } else if (TextUtils.isEmpty(data.bankNum)) {
            feedback = "银行卡号不能为空";
        }

        if (feedback != null) {
            view.showMsg(feedback);
            ensured = false;
        }
        return ensured;
    }

    private String formatDate(String src) {
        // Every "-" becomes "/" and every "T" becomes a space, so "yyyy-MM-ddTHH:mm" becomes
        // "yyyy/MM/dd HH:mm". A null or empty input is returned unchanged.
        return !TextUtils.isEmpty(src) ? src.replaceAll("-", "/").replaceAll("T", " ") : src;
    }
}
