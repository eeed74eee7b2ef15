package com.evridor.location.trusted.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Worker thread with its own prepared Looper. TLService posts each trusted location request to it,
 * since the request's collectors build Handlers and location listeners on the calling thread.
 */
public class AndroidLooperThread extends Thread {

    private static final String TAG = "AndroidLooperThread";

    /**
     * Counted down once the looper is prepared and the handler exists.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);

    private volatile Handler handler;

    public AndroidLooperThread() {
        super(TAG);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        handlerReady.countDown();
        Looper.loop();
    }

    /**
     * Runs r on this thread's looper. Waits for the handler if the thread was started but has not
     * prepared its looper yet; returns false if it could not be queued (thread not started,
     * interrupted, or looper already quit).
     */
    public boolean post(Runnable r) {
        if (getState() == State.NEW) {
            LogController.w(TAG, "post before start()");
            return false;
        }
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return handler.post(r);
    }

    /**
     * Quits the looper, letting the thread end. Messages still queued are dropped.
     */
    public void destroy() {
        if (getState() == State.NEW) {
            return;
        }
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        handler.getLooper().quit();
    }
}
