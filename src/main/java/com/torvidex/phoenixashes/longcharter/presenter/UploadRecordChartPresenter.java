/*
 * Builds the three month rows shown on the upload record screen, fetches the records for one month
 * into that row's own list, and uploads a picked bitmap for a chosen record. Loading is shown
 * before each network step and hidden when that server request succeeds or fails. Fetched records
 * replace the row's list in place before the view is told to refresh. A successful upload passes
 * the returned month id to the view.
 */
package com.torvidex.phoenixashes.longcharter.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.torvidex.model.entity.PostLongCharterPhoto;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart.AdapterData;
import com.torvidex.phoenixashes.longcharter.contract.IUploadRecordChartContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UploadRecordChartPresenter extends BasePresenterImp<IUploadRecordChartContract.View> implements IUploadRecordChartContract.Presenter {

    public UploadRecordChartPresenter(IUploadRecordChartContract.View view) {
        super(view);
    }

    @Override
    public void initializeAdapterItems(List<AdapterData> mDatums) {
        // Calendar months are 0-based here; the rows store month + 1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // 从当前月份起向前生成三个月的条目
        for (int i = 0; i < 3; i++) {
            // Day 1 first, so that on the 29th to 31st a shorter month does not roll into the next.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            // The last day of the month being built, stored as the row's day; for example, month
            // index 1 (February) gives 28 or 29 depending on the year.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            AdapterData data = new AdapterData(year, month + 1, maxDay, new ArrayList<UploadRecordChartResponse>());
            mDatums.add(data);
            // Steps back one month and crosses into the previous year after January. Starting at
            // month index 0 yields rows for months 1, 12 and 11, with the last two in the prior
            // year.
            int[] array = getBeforeMonth(year, month);
            year = array[0];
            month = array[1];
        }
    }

    /**
     * 填充图表子数据
     *
     * @param year
     * @param month
     * @param day
     * @param orders
     */
    @Override
    public void inflateChildChart(final int year, final int month, final int day, final List<UploadRecordChartResponse> orders) {
        view.showLoading();
        // The driver number comes from the stored password validation response and is read again
        // each time a month is loaded.
        String driverNo = dataSource.getPasswordValidatingResponse().getDriverNo();
        // Month and day are zero-padded to two digits, so year Y, month 3 and day 31 give the from
        // date "Y-03-01" and the to date "Y-03-31". The month is the 1-based value from
        // AdapterData.
        DecimalFormat df = new DecimalFormat("00");
        String fromDate = String.format("%d-%s-%s", year, df.format(month), df.format(1));
        String toDate = String.format("%d-%s-%s", year, df.format(month), df.format(day));
        dataSource.getServiceAcctOrder(driverNo, fromDate, toDate)
                .compose(view.<OldResponseModel<List<UploadRecordChartResponse>>>bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<OldResponseModel<List<UploadRecordChartResponse>>>() {
                    @Override
                    public void accept(OldResponseModel<List<UploadRecordChartResponse>> model) throws Exception {
                        view.hideLoading();
                        // Only a successful reply that carries data replaces the row's list. Any
                        // other reply just hides loading and leaves the list and the view as they
                        // were.
                        if (model.isSuccess() && model.getData() != null) {
                            // Clearing and refilling the passed list in place updates the
                            // AdapterData row that owns it, so the view can refresh without
                            // another request.
                            orders.clear();
                            orders.addAll(model.getData());
                            view.notifyAdapterDataChangedWithoutNetwork();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // The tip is skipped when the error has no message or when its message is
                        // the text "null".
                        if (!TextUtils.isEmpty(throwable.getMessage()) && !"null".equalsIgnoreCase(throwable.getMessage())) {
                            view.tip("查询当前月份数据失败");
                        }
                    }
                });
    }

    /**
     * 上传所选图片
     *
     * @param data
     * @param bitmap
     */
    @Override
    public void uploadPicked(final UploadRecordChartResponse data, Bitmap bitmap) {
        view.showLoading();
        // Encoding runs on the io scheduler. The upload request is then built and subscribed from
        // that thread, and its own schedulers move the results to the ui scheduler.
        Flowable.just(bitmap).map(new Function<Bitmap, PostLongCharterPhoto>() {
            @Override
            public PostLongCharterPhoto apply(Bitmap bitmap) throws Exception {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The bitmap is compressed as JPEG at quality 50. Base64.DEFAULT wraps the output
                // lines, and that encoded text is sent as the file stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                String fileStream = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                return createPostInfo(fileStream, data);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<PostLongCharterPhoto>() {
            @Override
            public void accept(PostLongCharterPhoto model) throws Exception {
                executeUploadFiles(model);
            }
        });
    }

    private void executeUploadFiles(PostLongCharterPhoto requestBody) {
        dataSource.uploadRecordChartPhoto(requestBody)
                .compose(view.<OldResponseModel<Integer>>bindToLife())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<OldResponseModel<Integer>>() {
                    @Override
                    public void accept(OldResponseModel<Integer> oldResponseModel) throws Exception {
                        view.hideLoading();
                        // On success the returned Integer is the month id passed to the view.
                        if (oldResponseModel.isSuccess()) {
                            int monthId = oldResponseModel.getData();
                            view.notifyCheckedDataMonthIdChanged(monthId);
                            view.showMsg("图片上传成功");
                        } else {
                            // The error text uses getMessage first, then getMsg, then a fixed
                            // upload-failed message.
                            view.showMsg(!TextUtils.isEmpty(oldResponseModel.getMessage()) ?
                                    oldResponseModel.getMessage() : (!TextUtils.isEmpty(oldResponseModel.getMsg()) ?
                                    oldResponseModel.getMsg() : "图片上传失败"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // As with the fetch, an error with no message, or with the message "null",
                        // does nothing beyond hiding loading.
                        if (!TextUtils.isEmpty(throwable.getMessage()) && !"null".equalsIgnoreCase(throwable.getMessage())) {
                            view.showMsg(throwable.getMessage());
                        }
                    }
                });
    }

    private PostLongCharterPhoto createPostInfo(String fileStream, UploadRecordChartResponse data) {
        PostLongCharterPhoto postPhotoInfo = new PostLongCharterPhoto();
        String driverNo = dataSource.getPasswordValidatingResponse().getDriverNo();
        // The type is set to the fixed string "0" for every upload.
        postPhotoInfo.setType("0");
        postPhotoInfo.setDriverNo(driverNo);
        postPhotoInfo.setMonthID(data.getMonthId());
        postPhotoInfo.setOrderNo(data.getOrderNo());
        postPhotoInfo.setFromDate(data.getFromDate());
        postPhotoInfo.setToDate(data.getToDate());
        // The file name is the current epoch-millisecond time plus ".jpg", so uploads made in
        // different milliseconds get different names.
        postPhotoInfo.setFileName(new Date().getTime() + ".jpg");
        postPhotoInfo.setStrFileStream(fileStream);
        return postPhotoInfo;
    }

    // month 为 Calendar 的月份（0 起），返回上一个月的 {年, 月}
    private int[] getBeforeMonth(int year, int month) {
        int[] array = new int[2];
        int i;
        // Example: (Y, JANUARY) gives {Y - 1, DECEMBER}, and (Y, 5) gives {Y, 4}.
        if (month == Calendar.JANUARY) {
            year--;
            i = Calendar.DECEMBER;
        } else {
            i = month - 1;
        }
        array[0] = year;
        array[1] = i;
        return array;
    }
}
