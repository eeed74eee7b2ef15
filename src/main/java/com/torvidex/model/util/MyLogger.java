/*
 * Sends log calls either to Bugly's crash-report log or to the orhanobut Logger, depending on the
 * static isRelease flag. The first getLogger call builds the single instance, installs a
 * pretty-format adapter on Logger and sets the tag from its argument. Later calls return that same
 * instance, whatever class name they pass. Messages sent to Logger print only when isDeBug is
 * true, because the adapter's isLoggable returns that flag.
 */
package com.torvidex.model.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.BuglyLog;

public class MyLogger {

    private String tag = "YHYY";
    private static MyLogger myLogger;
    /**
     * With isRelease true as declared, i, v, w, e and d go to BuglyLog under the current tag and
     * their args are dropped, while json, xml and e(Throwable) do nothing.
     */
    private static boolean isRelease = true;
    private static boolean isDeBug = false;

    private MyLogger(String className) {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(6)         // (Optional) How many method line to show. Default 2
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDeBug;
            }
        });
        t(className);
    }

    public static MyLogger getLogger(String className) {
        if (myLogger == null) {
            myLogger = new MyLogger(className);
        }
        return myLogger;
    }

    public void t(@NonNull String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // A null or empty tag leaves the previous tag in place.
            this.tag = tag;
            Logger.t(tag);
        }
    }

    public void i(String msg, Object... args) {
        if (isRelease) {
            BuglyLog.i(tag, msg);
        } else {
            Logger.i(msg, args);
        }

    }

    public void v(String msg, Object... args) {
        if (isRelease) {
            BuglyLog.v(tag, msg);
        } else {
            Logger.v(msg, args);
        }
    }

    public void w(String msg, Object... args) {
        if (isRelease) {
            BuglyLog.w(tag, msg);
        } else {
            Logger.w(msg, args);
        }
    }

    public void e(String msg, Object... args) {
        if (isRelease) {
            BuglyLog.e(tag, msg);
        } else {
            Logger.e(msg, args);
        }
    }

    public void e(Throwable e) {
        if (!isRelease) {
            e.printStackTrace();
            e(e.getMessage());
        }

    }

    public void d(float f, Object... args) {
        // A float is logged as its String.valueOf text; for example, 1.5f becomes "1.5".
        d(String.valueOf(f), args);
    }

    public void d(String msg, Object... args) {
        if (isRelease) {
            BuglyLog.d(tag, msg);
        } else {
            Logger.d(msg, args);
        }
    }

    public void json(String json) {
        if (!isRelease) {
            Log.d(MyLogger.class.getSimpleName(), "origin json: " + json);
            Logger.json(json);
        }
    }

    public void xml(String xml) {
        if (!isRelease) {
            Logger.xml(xml);
        }
    }


}
