/*
 * A base for dialogs such as DateWheelViewDialog that adjusts its window layout in onStart, after
 * the superclass start. It uses the display metrics of the host activity and the fragment's
 * arguments to size and place the window.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.melsatro.ehibaseui.R;

public class EhiNoFixPlaceDialog extends EhiBaseDialog {
    public static final String LOCATION = "dialog_location";
    public static final String LOCATION_START_Y = "dialog_location_start_y";
    private int gravity;

    /**
     * 窗口宽度铺满屏幕，位置由参数 LOCATION 决定，默认在底部。
     */
    @Override
    public void onStart() {
        super.onStart();


        Bundle bundle = getArguments();
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        // Reads the full display width in pixels from the activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = dm.widthPixels;
        if (bundle == null) {
            window.setGravity(Gravity.BOTTOM);
        } else {
            // The stored value is passed to setGravity as is, so it must be a Gravity constant.
            // DateWheelViewDialog's arguments are empty, so it gets BOTTOM.
            int gravity = bundle.getInt(LOCATION, Gravity.BOTTOM);
            window.setGravity(gravity);
            if (bundle.containsKey(LOCATION_START_Y)) {

            }
        }
        // Writes the width change back to the window.
        window.setAttributes(p);
        window.setBackgroundDrawableResource(R.color.grey_white_bg);
    }
}
