/*
 * Gives driver-pad presenters background helpers that send photographed images to the server, save
 * a captured bitmap to a file, and read the stored user record. uploadMultipleImage passes each
 * file to uploadImage. uploadImage decodes and re-encodes the file on an io thread, then on the
 * main thread checks the network and posts it through the inherited addRequest. Every stream is
 * added to the inherited compositeSubscription, so the base class's unSubscribe cancels whatever
 * is still pending.
 */
package com.torvidex.phoenixashes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.phoenixashes.data.model.OldResponseModel;
import com.torvidex.phoenixashes.data.model.ScheduleSignMdl;
import com.torvidex.phoenixashes.data.source.remote.CallBackListener;
import com.torvidex.phoenixashes.longcharter.activity.DriverJourneySignatureActivity;
import com.torvidex.phoenixashes.utils.ImageViewUtils;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 司机pad  presenter基类
 */
public class OldDriverPadBasePresenter extends OldRetrofitPresenter{

    /**
     * Passes the view to the base constructor, which registers this presenter on the view and
     * builds the API client, so the view must not be null.
     */
    public OldDriverPadBasePresenter(OldBaseView iView) {
        super(iView);
    }

    /**
     * Files are handed to uploadImage in array order on an io thread. uploadImage starts its own
     * stream for each file, so one failed upload does not stop the rest, and its failures never
     * reach the error handler here.
     */
    public void uploadMultipleImage(final String driverNo, final int imgType, final int scheduleId, File... targetFile) {
        // 逐个上传图片
        List<File> list = new ArrayList<>(Arrays.asList(targetFile));
        compositeSubscription.add(
                Flowable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<File>() {
                               @Override
                               public void accept(File file) throws Exception {
                                   uploadImage(driverNo, imgType, file, scheduleId);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.makeText("上传失败");
                                mLogger.e("-----------ErrMsg:" + throwable.getMessage());
                            }
                        }));
    }

    /**
     * <p>
     *     上传图片初步处理工作，这里简单注释下
     *     上传图片传过来时，是pad保存照相机照相成功的图片，
     *     上传时需要处理，这里肯定是解析成字节流,这里的操作都应该放在线程里做操作
     * </p>
     */
    public void uploadImage(final String driverNo, final int imgType, final File targetFile, final int scheduleId) {
        compositeSubscription.add(Flowable.just(targetFile)
                // 先把图片转为图片输出流--->字节流--->最后图片转为字节流再转为base64字符串---->可以放在网络请求拼接网络参数上
                .map(new Function<File, ScheduleSignMdl>() {
                    @Override
                    public ScheduleSignMdl apply(File file) throws Exception {
                        // decodeFile returns null for a missing or undecodable file. The compress
                        // call below then throws, which sends the flow to the parse-failure
                        // handler at the end instead of to the network step.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Quality 50 of 100 shrinks the payload. Base64.DEFAULT wraps the encoded
                        // text in lines. That text, together with the file name, schedule id and
                        // image type, forms the model passed to uploadScheduleSignature.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] bytes = bos.toByteArray();
                        return new ScheduleSignMdl(targetFile.getName(), Base64.encodeToString(bytes, Base64.DEFAULT), scheduleId, imgType);
                }}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScheduleSignMdl>() {
                               @Override
                               public void accept(ScheduleSignMdl scheduleSignMdl) throws Exception {
                                   // This runs on the main thread because of observeOn above. With
                                   // no network the file stays on disk and only a message is
                                   // shown.
                                   if(UEUtil.checkNetworkState()) {
                                       // Picks the addRequest overload that takes a full
                                       // CallBackListener, so requestType is 0, a progress
                                       // indicator is requested, and onFail below is actually
                                       // called.
                                       addRequest(getOldDriverApi().uploadScheduleSignature(driverNo, scheduleSignMdl),
                                               new CallBackListener<OldResponseModel>(){

                                                   @Override
                                                   public void onSuccess(OldResponseModel oldResponseModel) {
                                                       // Besides the toast and the file removal, only a
                                                       // view that is a DriverJourneySignatureActivity is
                                                       // told of the success.
                                                       ToastUtil.makeText("上传成功");
                                                       // The local photo is deleted once the server
                                                       // answers, on success and on failure alike, so a
                                                       // failed upload cannot be retried from the same
                                                       // file.
                                                       if (targetFile.exists()) {
                                                           targetFile.delete();
                                                       }
                                                       //上传成功的操作
                                                       if (iRetrofitView instanceof DriverJourneySignatureActivity) {
                                                           ((DriverJourneySignatureActivity) iRetrofitView).uploadImageSucceed();
                                                       }
                                                   }

                                                   @Override
                                                   public void onFail(int requestType, OldResponseModel result) {
                                                        ToastUtil.makeText("上传失败");
                                                        mLogger.e("-----------ErrMsg:" + result.getMsg());
                                                       if (targetFile.exists()) {
                                                           targetFile.delete();
                                                       }
                                                   }
                                               });
                                   } else {
                                       ToastUtil.makeText("当前无网络无法上传");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Reached when decoding, compressing or encoding fails, or when
                                // the main-thread step throws. In these cases the file is left in
                                // place.
                                ToastUtil.makeText("上传失败,图片解析异常");
                                mLogger.e("------------上传失败,解析发生异常：" + throwable.getMessage());
                            }
                        }));
    }

    /**
     * 保存用户拍照的图片
     */
    protected void saveBitmap(final Bitmap bitmap, Consumer<File> consumer) {
        // Writes the bitmap as a full-quality JPEG to the path from ImageViewUtils.getPhotoPath
        // and hands the File to the caller's consumer. Both subscribeOn and observeOn use io, so
        // the consumer runs off the main thread and must switch threads before touching views.
        compositeSubscription.add(
                Flowable.just(bitmap).map(new Function<Bitmap, File>() {

            @Override
            public File apply(Bitmap bitmap) throws Exception {
                mLogger.i("保存图片");
                // 获取保存到本地的图片路径
                File f = new File(ImageViewUtils.getPhotoPath());
                try {
                    FileOutputStream fout = new FileOutputStream(f);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        fout.flush();
                    } finally {
                        // Closing in finally releases the stream even if compress or flush throws.
                        // Those IOExceptions leave apply and end up in the error handler.
                        fout.close();
                    }
                } catch (FileNotFoundException e) {
                    mLogger.e(e);
                    // A null result is not allowed from map in RxJava 2, so when the file cannot
                    // be opened the consumer is not called and the error handler below logs a
                    // NullPointerException instead.
                    f = null;
                }
                return f;
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                        .subscribe(consumer, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mLogger.e("------------保存图片失败：" + throwable.getMessage());
                            }
                        }));
    }

    /**
     * 获取数据库中，用户信息
     */
    protected void queryUserInfo(Consumer<UserInfo> onNext, Consumer<Throwable> onError, final Context context) {
        // Reads the user record on an io thread, delivers it to onNext on the main thread, and
        // then completes. Errors from the DAO go to the caller's onError.
        compositeSubscription.add(Flowable.create(new FlowableOnSubscribe<UserInfo>() {
            @Override
            public void subscribe(FlowableEmitter<UserInfo> e) throws Exception {
                // If this returns null, the RxJava 2 emitter turns onNext(null) into a
                // NullPointerException sent to onError.
                UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(context).queryUserInfo();
                e.onNext(userInfo);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

}
