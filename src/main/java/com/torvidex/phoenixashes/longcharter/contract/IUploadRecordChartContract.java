/*
 * Declares the contract between the upload record screen and its presenter: building the month
 * rows, loading one month's records and uploading a picked image for one record.
 */
package com.torvidex.phoenixashes.longcharter.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart.AdapterData;

import java.util.List;

public interface IUploadRecordChartContract {
    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showMsg(String msg);

        void notifyAdapterDataChangedWithoutNetwork();

        /**
         * Receives the month id that the server returns after a successful upload.
         */
        void notifyCheckedDataMonthIdChanged(int monthId);
    }

    interface Presenter extends BasePresenter {
        /**
         * Appends the month rows to the given list.
         */
        void initializeAdapterItems(List<AdapterData> mDatums);

        void inflateChildChart(int year, int month, int day, List<UploadRecordChartResponse> list);

        void uploadPicked(UploadRecordChartResponse data, Bitmap bitmap);
    }
}
