/*
 * Loads images into ImageViews through Glide with disk and memory caching both turned off, shrinks
 * local photos by subsampling and by JPEG quality, and writes image bytes as timestamped JPEG
 * files in a folder on external storage. compressImage(String) chains compressDimension, the
 * quality loop and getPhotoPath. savePicture lets Glide fetch the bytes and hands them to a
 * SaveFileHandler, and saveFileToSD matches that handler's save(byte[]) shape. Loads are bound to
 * the application object from TorviDexApp, while the pause and resume helpers use the context they
 * are given.
 */
package com.torvidex.phoenixashes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * 使用ImageView相关的方法工具
 */
public class ImageViewUtils {

    private static MyLogger logger = MyLogger.getLogger(ImageViewUtils.class.getSimpleName());

    /**
     * Throwing here blocks even reflective instantiation of this static-only class.
     */
    private ImageViewUtils() {
        throw new UnsupportedOperationException("工具类不能初始化");
    }


    /**
     * 加载原车售价或者二手车实价到View上
     * @param context
     * @param url
     * @param iv
     */
    public static void loadCarUrlToView(Context context, String url, ImageView iv){
        // Null or "" URLs are skipped, so the view keeps whatever it already shows; with both
        // caches off, every call downloads the image again.
        if(url!=null&&!url.equals("")) {
            Glide.with(TorviDexApp.getTorviDexApp())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv);
        }
    }

    /**
     * 压缩图片尺寸，不改变图片格式质量
     * @param imageFilePath
     * @return
     */
    public static Bitmap compressDimension(String imageFilePath) {
        // Stays null when the file does not exist or decoding throws, so callers get null rather
        // than an exception.
        Bitmap bitmap = null;
        try {
            File photoFile = null;
            photoFile = new File(imageFilePath);
            if (photoFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
                // bitmap's memory and drops alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                //只解码图片大小等不分配像素内存
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this call only fills outWidth and outHeight for
                // calculateInSampleSize; the real decode comes after the flag is cleared.
                BitmapFactory.decodeFile(imageFilePath, options);
                options.inSampleSize = calculateInSampleSize(options, TorviDexApp.getWidth(), TorviDexApp.getHeight());
                //真正解码文件
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imageFilePath, options);
            }
        } catch (Exception e) {
            logger.e(e);
        }
        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within both target sizes keeps inSampleSize 1, which means full
        // resolution.
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            final int widthRatio = Math.round(width / reqWidth);
            final int heightRatio = Math.round(height / reqHeight);
            // 选择宽和高中最大的比率作为inSampleSize的值
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 质量压缩到指定大小
     * @param filePath
     * @return
     */
    public static File compressImage(String filePath) {
        Bitmap bitmap;
        FileOutputStream out = null;
        try {
            // If compressDimension returns null, the compress call below throws and the catch
            // makes the method return null.
            bitmap = ImageViewUtils.compressDimension(filePath);
            int options = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 1048576 bytes is 1 MiB; starting from quality 100, each pass lowers the quality by
            // 10 and encodes the same bitmap again into the reset buffer.
            while (baos.toByteArray().length > 1048576) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            // getPhotoPath gives an empty name when external storage is not mounted; in that case
            // nothing is written and null is returned.
            if (!TextUtils.isEmpty(getPhotoPath())) {
                String fileName = getPhotoPath();
                File file = new File(fileName);
                out = new FileOutputStream(file);
                out.write(baos.toByteArray());
                out.flush();
                out.close();
                // The bitmap is recycled only after its bytes are written, and it must not be
                // drawn afterwards.
                if (null != bitmap) {
                    bitmap.recycle();
                }
                return file;
            } else {
                return null;
            }
        } catch (Exception e) {
            logger.e(e);
        } finally {
            // On success out is already closed; this close covers the path where write or flush
            // threw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.e(e);
                }
            }
        }
        return null;
    }

    /**
     * 加载图片到View上
     *
     * @param url  网络地址
     * @param iv  被加载的view
     */
    public static void loadImage(String url, ImageView iv) {
        if(url!=null&&!url.equals("")) {
            Glide.with(TorviDexApp.getTorviDexApp())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv);
        }
    }

    public static void loadImage(Bitmap bitmap , ImageView iv) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 100 and Glide decodes those bytes again, so the
        // view shows a new copy, not the caller's instance.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        if(imageBytes != null && imageBytes.length > 0) {
            Glide.with(TorviDexApp.getTorviDexApp())
                    .load(imageBytes)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv);
        }
    }
    /**
     * 加载图片到View上带默认图片
     *
     * @param url      网络地址
     * @param iv       被加载的view
     * @param imageId 默认图片ID
     */
    public static void loadImage(String url, ImageView iv, int imageId) {
        // The placeholder shows only once a request starts; a null or empty URL makes no request,
        // so no placeholder appears either.
        if(url!=null&&!url.equals("")) {
            Glide.with(TorviDexApp.getTorviDexApp())
                    .load(url)
                    .placeholder(imageId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv);
        }
    }


    public static String getPhotoPath() {
        // Stays empty when storage is unavailable, which callers must check.
        String filename="";
        String storageState = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equalsIgnoreCase(storageState)){
            // mkdir creates only the last folder, so its parent, the external storage root, must
            // already exist.
            File savedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "EhiPad");
            if (!savedir.exists()) {
                savedir.mkdir();
            }

            // Names have one-second resolution, so two calls in the same second return the same
            // path.
            CharSequence timestamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
            filename = savedir.getAbsolutePath() + File.separator + timestamp + ".jpg";
        }else{
            ToastUtil.makeText("您的手机没有存储卡");
        }
        return filename;
    }

    /**
     * These pause and resume the Glide requests bound to the given context's lifecycle.
     */
    public static void pauseRequests(Context context){
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context){
        Glide.with(context).resumeRequests();
    }

    public static Bitmap compressImage(Bitmap image, int size, int options) {
        // Decodes the compressed JPEG bytes into a new Bitmap; the input bitmap is left as it was.
        byte[] bytes = compressImageToByteArray(image, size, options);
        ByteArrayInputStream isBm = new ByteArrayInputStream(bytes);
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * size is in kilobytes. The first pass always uses quality 80, and each retry lowers the
     * quality by 10 from options (at most 80), so with options 100 the sequence is 80, 70, 60, ...
     * and with options 10 it is 80, 0; it stops before going below zero.
     */
    public static byte[] compressImageToByteArray(Bitmap image, int size, int options) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        options = Math.min(options, 80);
        // size is compared in whole kilobytes after integer division, so with size 100 an output
        // of 102399 bytes counts as 99 KB and ends the loop.
        while (baos.toByteArray().length / 1024 > size && options >= 10) {
            options -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    public interface SaveFileHandler {
        /**
         * 保存图片到本地
         * @param data
         */
        void save(byte[] data);
    }


    /**
     * 下载图片
     * @param url 图片地址
     * @param saveFileHandler 保存图片的处理者
     */
    public static void savePicture(String url, SaveFileHandler saveFileHandler) {
        // With a null handler no request is made.
        if (saveFileHandler != null){
            Glide.with(TorviDexApp.getTorviDexApp()).load(url)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                // Exceptions from the handler, such as those from saveFileToSD,
                                // are logged and shown to the user as a toast.
                                saveFileHandler.save(bytes);
                            } catch (Exception e) {
                                logger.e(e);
                                ToastUtil.makeText("保存图片失败，请检查权限或内存是否充足");
                            }
                        }
                    });
        }
    }


    public static String saveFileToSD(byte[] data) throws Exception {
        // 将byte数组转成文件，按日期时间格式对图片命名
        String fileName = getPhotoPath();
        File file = new File(fileName);
        // An existing file with the same name is deleted and then recreated by the
        // FileOutputStream below, so an image saved in the same second overwrites the earlier one.
        if (file.exists()) {
            file.delete();
        } else {
            file.createNewFile();
        }
        OutputStream output = new FileOutputStream(file);
        InputStream input = new ByteArrayInputStream(data);
        try {
            // Copies the array through a 1024-byte buffer; the finally block closes both streams
            // even when a write fails.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
        } finally {
            // 关闭输入输出流
            input.close();
            output.close();
        }
        return fileName;
    }

}
