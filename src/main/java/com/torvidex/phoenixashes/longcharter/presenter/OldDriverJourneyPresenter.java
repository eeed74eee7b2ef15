/*
 * Loads the schedule list for a workday and hands it to the view. It also saves a signature bitmap
 * to a file and then uploads that file against a schedule. Results reach the view only through
 * getWorkMainView, which casts the view given to the constructor, so that view must implement
 * IWorkMainViewOld.
 */
package com.torvidex.phoenixashes.longcharter.presenter;

import android.graphics.Bitmap;

import com.torvidex.phoenixashes.OldBaseView;
import com.torvidex.phoenixashes.OldDriverPadBasePresenter;
import com.torvidex.phoenixashes.data.model.DriverScheduleMdl;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.source.remote.CallBackListener;
import com.torvidex.phoenixashes.longcharter.contract.IDriverJourneyContract;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class OldDriverJourneyPresenter extends OldDriverPadBasePresenter
        implements IDriverJourneyContract.IDriverJourneyPresenter {

    public OldDriverJourneyPresenter(OldBaseView iView) {
        super(iView);
    }

    @Override
    public void requestDriverScheduleByWorkId(int workdayId) {
        addRequest(getOldDriverApi().requestDriverScheduleByWorkdayId(  workdayId),
                new CallBackListener<OldResponseModel<List<DriverScheduleMdl>>>() {
                    @Override
                    public void onSuccess(OldResponseModel<List<DriverScheduleMdl>> listOldResponseModel) {
                        // A reply whose isSuccess is false is only logged; the view receives the
                        // list only on success.
                        if (!listOldResponseModel.isSuccess()) {
                            mLogger.e("----->数据获取失败  ErrMsg：" + listOldResponseModel.getMsg());
                        } else {
                            getWorkMainView().updateJourneyList(listOldResponseModel.getData());
                        }
                    }

                    @Override
                    public void onFail(int url, OldResponseModel result) {
                        // Failures never reach the view. A null result is logged with a fixed
                        // message instead of its own message.
                        if (result == null) {
                            mLogger.e("----->数据获取失败  ErrMsg：" + "响应体为空");
                        } else {
                            mLogger.e("----->数据获取失败  ErrMsg：" + result.getMsg());
                        }
                    }
                }
        );
    }

    @Override
    public void saveBitmapAsFileAndUpload(Bitmap bitmap, final DriverScheduleMdl driverScheduleMdl, final String driverNo) {
        // Once saveBitmap supplies the file, it is uploaded as TYPE_SIGNATURE under the schedule's
        // id. The captured driverNo and schedule object are read when the file arrives.
        saveBitmap(bitmap, new Consumer<File>() {
            @Override
            public void accept(File imageFile) throws Exception {
                uploadImage(driverNo, IDriverJourneyContract.TYPE_SIGNATURE, imageFile, driverScheduleMdl.getScheduleId());
            }
        });
    }

    private IDriverJourneyContract.IWorkMainViewOld getWorkMainView() {
        return (IDriverJourneyContract.IWorkMainViewOld) iRetrofitView;
    }
}
