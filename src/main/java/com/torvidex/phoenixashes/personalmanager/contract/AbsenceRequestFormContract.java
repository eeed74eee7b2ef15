/*
 * Declares the absence request form's two sides. The presenter uploads an attachment bitmap, takes
 * the picked date and time range, and posts the leave. The view hears back about upload state,
 * errors, the loaded leave type, the formatted date and range, and a successful post.
 */
package com.torvidex.phoenixashes.personalmanager.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;

import java.util.Date;

public interface AbsenceRequestFormContract {
    interface View extends BaseView<Presenter> {

        void setAttachementUploadState(boolean isDone);

        void onError(Throwable throwable);

        void onLeaveTypeLoadCompleted(String leaveName, boolean showTouch);

        void onPostLeaveSuccess();

        void onSelectedDateCompleted(String date);

        void onSelectedTimeRangeCompleted(String timeRange);
    }

    interface Presenter extends BasePresenter {

        void postLeave(String url);

        void postAttachment(Bitmap bitmap);

        void selectedDate(Date date);

        void selectedTimeRange(String timeRange);
    }
}
