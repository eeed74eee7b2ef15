// Stand-in for afinal's FinalBitmap image loader (afinal is not served by any registry).
// Loads an image from an http(s) URL, a file:// URI or a file path on a background thread into an
// ImageView (other views get it as background), keeping decoded bitmaps in a memory LruCache and
// downloaded files in a disk cache directory.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

    private static final String TAG = "FinalBitmap";
    private static final int DEFAULT_DISK_CACHE_SIZE = 20 * 1024 * 1024;
    private static final int TIMEOUT_MS = 15 * 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;
    /** The address each view should show now; an older load finishing late is not shown. */
    private final Map<View, String> pending = new WeakHashMap<>();
    private final int maxPixels;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private File diskCacheDir;
    private long diskCacheSize = DEFAULT_DISK_CACHE_SIZE;
    private volatile boolean diskCacheClosed;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCacheDir = new File(this.context.getCacheDir(), "afinalCache");
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(value.getByteCount() / 1024, 1);
            }
        };
        int w = this.context.getResources().getDisplayMetrics().widthPixels;
        int h = this.context.getResources().getDisplayMetrics().heightPixels;
        maxPixels = Math.max(w, 1) * Math.max(h, 1);
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /** Directory for downloaded images (created when needed). */
    public FinalBitmap configDiskCachePath(String path) {
        if (path != null && path.trim().length() > 0) {
            diskCacheDir = new File(path);
        }
        return this;
    }

    /** Upper bound of the disk cache in bytes; the oldest files are removed beyond it. */
    public FinalBitmap configDiskCacheSize(int size) {
        if (size > 0) {
            diskCacheSize = size;
        }
        return this;
    }

    /**
     * Shows the image at uri (http(s) URL, file:// URI or file path) in the view: at once when it
     * is in memory, otherwise after loading it in the background.
     */
    public void display(final View view, final String uri) {
        if (view == null || uri == null || uri.length() == 0) {
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        synchronized (pending) {
            pending.put(view, uri);
        }
        if (cached != null) {
            show(view, cached);
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(uri, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            if (!uri.equals(pending.get(view))) {
                                return;
                            }
                            pending.remove(view);
                        }
                        show(view, bitmap);
                    }
                });
            }
        });
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    /** Empties the memory and the disk cache. */
    public void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    /** Removes one image from the memory and the disk cache. */
    public void clearCache(String key) {
        clearMemoryCache(key);
        clearDiskCache(key);
    }

    public void clearDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith(FILE_PREFIX)) {
                    f.delete();
                }
            }
        }
    }

    public void clearDiskCache(String key) {
        if (key != null) {
            cacheFile(key).delete();
        }
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    public void clearMemoryCache(String key) {
        if (key != null) {
            memoryCache.remove(key);
        }
    }

    /** Stops using the disk cache: later loads neither read nor write it. */
    public void closeCache() {
        diskCacheClosed = true;
    }

    /** Stops the loads still running; nothing more is shown by this instance. */
    public void onDestroy() {
        executor.shutdownNow();
        synchronized (pending) {
            pending.clear();
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static final String FILE_PREFIX = "afinal_";

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                File file = cacheFile(uri);
                if (diskCacheClosed) {
                    file = File.createTempFile(FILE_PREFIX, ".tmp", context.getCacheDir());
                    try {
                        return download(uri, file) ? decode(file.getPath()) : null;
                    } finally {
                        file.delete();
                    }
                }
                if (!file.exists()) {
                    if (!download(uri, file)) {
                        return null;
                    }
                    trimDiskCache();
                }
                file.setLastModified(System.currentTimeMillis());
                return decode(file.getPath());
            }
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            return decode(path);
        } catch (IOException e) {
            Log.w(TAG, "cannot load " + uri, e);
            return null;
        }
    }

    private boolean download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        File part = new File(target.getPath() + ".part");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + conn.getResponseCode() + " for " + url);
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(target);
        } finally {
            part.delete();
            conn.disconnect();
        }
    }

    /** Decodes the file, scaled down (by powers of two) to no more pixels than the screen has. */
    private Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((long) (bounds.outWidth / options.inSampleSize) * (bounds.outHeight / options.inSampleSize) > maxPixels) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private File cacheFile(String key) {
        return new File(diskCacheDir, FILE_PREFIX + md5(key));
    }

    /**
     * Removes the least recently used cached files until they fit the size. Only this cache's
     * files count and are removed, as the directory may be shared (e.g. the app's files dir).
     */
    private synchronized void trimDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(FILE_PREFIX)) {
                total += f.length();
            }
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= diskCacheSize) {
                break;
            }
            if (f.isFile() && f.getName().startsWith(FILE_PREFIX)) {
                total -= f.length();
                f.delete();
            }
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
