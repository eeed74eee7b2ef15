/*
 * Builds a leave request from a date and a time range the user picks, asks the data source which
 * leave type that period is and whether it needs an attachment, and then validates and submits the
 * request. selectedDate and selectedTimeRange each store their part and call requestLeaveType,
 * which does nothing until both parts are set. As a result, the lookup runs after the second
 * choice and again after any later change. postAttachment compresses a bitmap, Base64-encodes it
 * and uploads it, keeping only the newest returned attachment. postLeave depends on startTime,
 * endTime, typeCode and needAttachment, which a successful lookup sets.
 */
package com.torvidex.phoenixashes.personalmanager.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.LeaveAttachement;
import com.torvidex.phoenixashes.data.model.LeaveTypeResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.personalmanager.contract.AbsenceRequestFormContract;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 申请请假职责 Presenter 实现类
 */
public class AbsenceRequestFormPresenter extends BasePresenterImp<AbsenceRequestFormContract.View> implements AbsenceRequestFormContract.Presenter {

    /**
     * Formatted as yyyy-MM-dd by dateFormat; requestLeaveType uses it as the date prefix of
     * startTime and endTime.
     */
    private String selectedDate;
    /**
     * The raw "start-end" text from the view, for example "08:00-12:00"; requestLeaveType splits
     * it on "-".
     */
    private String timeRange;
    /**
     * Set by a successful lookup and reset to null when a lookup fails, so postLeave rejects the
     * request until a lookup succeeds.
     */
    private String typeCode;
    private String startTime;
    private String endTime;
    /**
     * Taken from the last successful lookup; the lookup's error path leaves it unchanged.
     */
    private boolean needAttachment;
    /**
     * Holds at most one item, because the upload success handler clears the list before adding the
     * new attachment.
     */
    private List<LeaveAttachement> attachements = new ArrayList<>();

    /**
     * The pattern gives a four-digit year and a two-digit month and day joined by hyphens, which
     * is the form that startTime and endTime begin with.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public AbsenceRequestFormPresenter(AbsenceRequestFormContract.View view) {
        super(view);
    }

    @Override
    public void selectedDate(Date date) {
        selectedDate = dateFormat.format(date);
        // The view gets the formatted text before the lookup starts, so the chosen date is shown
        // even if the lookup fails.
        view.onSelectedDateCompleted(selectedDate); // 日期回传数据
        requestLeaveType();
    }

    @Override
    public void selectedTimeRange(String selectItem) {
        timeRange = selectItem;
        view.onSelectedTimeRangeCompleted(selectItem);
        requestLeaveType();
    }

    @Override
    public void postLeave(String reason) { // 申请请假

        // Empty times mean the date or range has not been chosen, or the range had no "-". An
        // empty typeCode means the lookup has not finished or has failed.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || TextUtils.isEmpty(typeCode)) {
            view.onError(new ApiIOException("请重新以正确格式添加请假时间和日期"));
            return;
        }

        if (needAttachment && attachements.isEmpty()) {
            view.onError(new ApiIOException("请上传附件"));
            return;
        }

        // Both the success and the error callback turn the indicator off again.
        view.setProgressIndicator(true);
        dataSource.postLeave(startTime, endTime, typeCode, reason, attachements)
                .compose(view.bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // A false result is reported as a generic failure tip, not through
                                // onError.
                                if (aBoolean) {
                                    view.onPostLeaveSuccess();
                                } else {
                                    view.tip("请假申请提交失败");
                                }
                                view.setProgressIndicator(false);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.setProgressIndicator(false);
                                // An empty message or the literal text "null" falls back to the
                                // generic failure text, so the tip never shows "null".
                                if (!TextUtils.isEmpty(throwable.getMessage())
                                        && !"null".equalsIgnoreCase(throwable.getMessage())) {
                                    view.tip(throwable.getMessage());
                                } else {
                                    view.tip("请假申请提交失败");
                                }
                            }
                        });
    }

    @Override
    public void postAttachment(Bitmap bitmap) {

        // A null bitmap is ignored without turning on the progress indicator or telling the view.
        if (null == bitmap) return;
        view.setProgressIndicator(true);
        // observeOn(io) sits before map, so compression and encoding run on the io scheduler
        // rather than on the thread that called this method.
        Observable.just(bitmap)
                .compose(view.bindToLife())
                .observeOn(schedulerProvider.io())
                .map(new Function<Bitmap, String>() {
                    @Override public String apply(@NonNull Bitmap bitmap) throws Exception {
                        byte[] bytes = ImageViewUtils.compressImageToByteArray(bitmap, 1000, 10);
                        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
                        return Base64.encodeToString(bytes, Base64.DEFAULT);
                    }
                })
                .flatMap(new Function<String, ObservableSource<LeaveAttachement>>() {
                    @Override public ObservableSource<LeaveAttachement> apply(String s) throws Exception {
                        return dataSource.postLeaveAttachment(s);
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<LeaveAttachement>() {
                            @Override
                            public void accept(LeaveAttachement leaveAttachement) throws Exception {
                                // Clearing first means a new upload replaces the earlier
                                // attachment instead of adding to it.
                                attachements.clear();
                                attachements.add(leaveAttachement);
                                view.setProgressIndicator(false);
                                view.setAttachementUploadState(true);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure, any attachment uploaded earlier stays in the list,
                                // so postLeave can still send it.
                                view.setProgressIndicator(false);
                                view.setAttachementUploadState(false);
                            }
                        });
    }

    /**
     * Runs only when both a date and a time range are set. It derives startTime and endTime and
     * asks the data source for the leave type code and attachment rule of that period.
     */
    private void requestLeaveType() { // 从服务器特定请假类型接口返回对应数据类型代码

        if (TextUtils.isEmpty(selectedDate) || TextUtils.isEmpty(timeRange)) {
            return;
        }

        // For example, "08:00-12:00" gives ["08:00", "12:00"]. Text without "-" gives one element,
        // and the method returns without a lookup.
        String[] timeList = timeRange.split("-");

        if (timeList.length < 2) return;

        // With the range "18:00-24:00", the end becomes "23:59", so endTime stays on the selected
        // date as "yyyy-MM-dd 23:59".
        if ("24:00".equalsIgnoreCase(timeList[1])) {
            timeList[1] = "23:59";
        }

        // Both times are assigned before the request. After a failed lookup they stay set, but the
        // null typeCode still blocks postLeave.
        startTime = selectedDate.concat(" ").concat(timeList[0]);
        endTime = selectedDate.concat(" ").concat(timeList[1]);

        view.setProgressIndicator(true);
        dataSource.getLeaveTypeResponse(startTime, endTime)
                .compose(view.bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<LeaveTypeResponse>() {

                            @Override
                            public void accept(LeaveTypeResponse leaveTypeResponse) throws Exception {
                                typeCode = leaveTypeResponse.getTypeCode();
                                needAttachment = leaveTypeResponse.isNeedAttachment();
                                // The view receives the type name and the attachment flag, so it
                                // can show whether an attachment is required.
                                view.onLeaveTypeLoadCompleted(leaveTypeResponse.getType(), leaveTypeResponse.isNeedAttachment());
                                view.setProgressIndicator(false);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Clearing typeCode stops postLeave from submitting a code that
                                // belongs to an earlier period.
                                typeCode = null;
                                view.onError(throwable);
                                view.setProgressIndicator(false);
                            }
                        });
    }

}
