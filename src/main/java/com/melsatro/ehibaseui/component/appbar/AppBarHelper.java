package com.melsatro.ehibaseui.component.appbar;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets how an activity's status bar looks:
 * <ul>
 * <li>TRANSPARENT: no colour of its own, the window background shows through it;</li>
 * <li>TRANSLUCENCE: a light grey veil over the window background;</li>
 * <li>HIDE: no status bar (full screen);</li>
 * <li>DEFAULT: shown, in the theme's status bar colour.</li>
 * </ul>
 * The content is never laid out under the status bar, so screens keep their layout whatever the
 * style. Usage: {@code AppBarHelper.with(activity).setStatusBarStyle(Style.TRANSPARENT).apply();}
 * It may be called before or after setContentView.
 */
public class AppBarHelper {
    /** 20% black, the veil of TRANSLUCENCE. */
    private static final int TRANSLUCENT_COLOR = 0x33000000;

    private final Activity activity;
    private Style style = Style.DEFAULT;

    private AppBarHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public static AppBarHelper with(@NonNull Activity activity) {
        return new AppBarHelper(activity);
    }

    @NonNull
    public AppBarHelper setStatusBarStyle(@NonNull Style style) {
        this.style = style;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (style == Style.HIDE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Before Lollipop the status bar colour cannot be set; it keeps the system's.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        switch (style) {
            case TRANSPARENT:
                window.setStatusBarColor(Color.TRANSPARENT);
                break;
            case TRANSLUCENCE:
                window.setStatusBarColor(TRANSLUCENT_COLOR);
                break;
            default:
                window.setStatusBarColor(getThemeStatusBarColor());
                break;
        }
    }

    private int getThemeStatusBarColor() {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        try {
            return a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }
}
