/*
 * Defines the screen contract between a reimbursement confirmation view and its presenter. The
 * presenter fetches the driver's reimbursement data, turns it into adapter rows, validates and
 * submits the adapter's form, and uploads receipt photos in batches. The view shows loading state
 * and messages, displays the fetched data and receives the new uploaded-photo total after each
 * batch.
 */
package com.torvidex.phoenixashes.longcharterreimburse.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.AdapterItemData;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.LongCharterReimburseEnsureAdapter;

import java.io.File;
import java.util.List;

public interface LongCharterReimburseEnsureContract {

    interface View extends BaseView<Presenter> {
        void showLoading();
        void hideLoading();
        void showMsg(String msg);
        void displayFetching(DriverAmountReimbursementMdl data);
        void updateUploadedCount(int totalCount);
    }

    interface Presenter extends BasePresenter {
        /**
         * File type value put into every uploaded image model by the presenter.
         */
        int UPLOAD_REIMBURSE_FILE_TYPE = 4;

        void fetchReimburseInfo();
        void submit(LongCharterReimburseEnsureAdapter reimburseEnsureAdapter);
        int getTotalUploadedCount();
        void uploadPickedPhotos(int summaryId, @NonNull Intent returnedIntent);
        void uploadTakePhoto(int summaryId, File takenPhoto);
        /**
         * Returns false, after showing a message, when no new upload batch may start.
         */
        boolean ensureUpload();
        /**
         * Also initialises the adapter's submit fields from the data before the rows are returned.
         */
        List<AdapterItemData> dataConvertItems(DriverAmountReimbursementMdl data, final LongCharterReimburseEnsureAdapter reimburseEnsureAdapter);
    }
}
