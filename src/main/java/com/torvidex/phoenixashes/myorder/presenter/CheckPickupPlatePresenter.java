/*
 * Saves a remote image to device storage and registers it with the gallery. downLoadImage fetches
 * the bytes for a URL through ImageViewUtils, dealWithFile writes them to a file on the io
 * scheduler, and notifyAlbum inserts that file into the media store and sends a scan broadcast.
 * The last step needs the view to be an Activity for its content resolver and broadcasts; with any
 * other view it does nothing and shows no tip. An empty URL, a failed file write and a failed
 * media store insert each end in the same download-failed tip.
 */
package com.torvidex.phoenixashes.myorder.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.myorder.contract.CheckPickupPlateContract;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 各种按钮行为的类
 */
public class CheckPickupPlatePresenter extends BasePresenterImp<CheckPickupPlateContract.View> implements CheckPickupPlateContract.Presenter {
    public CheckPickupPlatePresenter(CheckPickupPlateContract.View view) {
        super(view);
    }

    @Override
    public void downLoadImage(String url) {
        // A null or empty URL fails at once without starting a download.
        if (TextUtils.isEmpty(url)){
            view.tip("图片下载失败");
        }else{
            ImageViewUtils.savePicture(url, new ImageViewUtils.SaveFileHandler() {
                @Override
                public void save(byte[] icon) {
                    // The downloaded bytes come back through the save callback, and processing
                    // continues in dealWithFile.
                    dealWithFile(icon);
                }
            });
        }
    }

    /**
     * 处理下载下来的图片
     */
    private void dealWithFile(byte[] bytes){
        // Writing runs after observeOn switches to io, so disk access stays off the calling
        // thread; the resulting path is handed to notifyAlbum.
        Observable<String> saveFile = Observable.just(bytes)
                .compose(view.<byte[]>bindToLife())
                .observeOn(schedulerProvider.io())
                .map(new Function<byte[], String>() {
                    @Override
                    public String apply(byte[] bytes) throws Exception {
                        return ImageViewUtils.saveFileToSD(bytes);
                    }
                });
        subscribe(saveFile, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                notifyAlbum(s);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                    view.tip("图片下载失败");
            }
        });
    }

    /**
     * 插入相册
     */
    private void notifyAlbum(String path) {
        File file = new File(path);
        if (view instanceof Activity){
            Activity activity = (Activity) this.view;
            try {
                // insertImage adds the file to the media store and can throw
                // FileNotFoundException, which is caught below and logged.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(),file.getName(),null);
                Uri uri;
                // Below API 24 a file URI is built directly; from Android N on, a content URI
                // comes from the app's FileProvider, whose authority is the package name plus
                // ".fileprovider".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(new File(path));
                }else {
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
                }
                if (uri != null) {
                    // The saved file is deleted once the media store insert has returned and a URI
                    // was obtained, and before the scan broadcast is sent.
                    if (file.exists()){
                        file.delete();
                    }
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    view.tip("图片下载成功");
                }
            } catch (FileNotFoundException e) {
                myLogger.e(e);
                view.tip("图片下载失败");
            }
        }
    }
}
