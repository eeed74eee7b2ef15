/*
 * Declares the view and presenter contract for loading a day's driver schedule and uploading a
 * signature or photo image for a schedule.
 */
package com.torvidex.phoenixashes.longcharter.contract;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.OldBasePresenter;
import com.torvidex.phoenixashes.OldBaseView;
import com.torvidex.phoenixashes.data.model.DriverScheduleMdl;

import java.io.File;
import java.util.List;

public interface IDriverJourneyContract {

    /**
     * Passed as the type argument of uploadImage; saveBitmapAsFileAndUpload uses TYPE_SIGNATURE.
     */
    int TYPE_SIGNATURE = 2;
    int TYPE_PHOTO = 3;

    interface IWorkMainViewOld extends OldBaseView {
        void updateJourneyList(List<DriverScheduleMdl> scheduleMdls);
    }

    interface IDriverJourneyPresenter extends OldBasePresenter {
        // 获取当天的行程
        void requestDriverScheduleByWorkId(int driverScheduleId);

        void uploadImage(String driverNo, int type, File file, int scheduleId);

        void saveBitmapAsFileAndUpload(Bitmap bitmap, DriverScheduleMdl isTripMdl, String driverNo);
    }
}
