/*
 * Static helpers that show alert dialogs and toasts, with shared Chinese button and message
 * strings. Dialogs are built with AlertDialog.Builder and shown at once. The confirm/cancel
 * overload links an IAction to each button and dismisses the dialog after running it. The two
 * isDialog* checks combine the dialog's state with the activity's lifecycle, so callers can test
 * before showing or dismissing.
 */
package com.torvidex.model.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.torvidex.model.interfaces.IAction;

public final class DialogUtils {
	
	public static final String NETWORK_EXCEPTION = "请求失败!";
    public static final String PARSE_DATA_FAILED = "解析数据失败";
    public static final String OPERATE_FAILED = "操作失败";
    public static final String BUTTON_CANCEL = "取消";
    public static final String BUTTON_OK = "确定";
    public static final String TITLE_OK = "确定";
    public static final String TITLE_WARNING = "操作失败!";
    public static final String FLOAT_ERROR = "出库公里数:请输入整数!";

    public static final String NO_NET_WORK = "无网络连接";

    public static void showDialog(Activity context, String title, String content) {
        AlertDialog.Builder alter = new AlertDialog.Builder(context);
        // Nothing is shown while the activity is finishing; the builder above is created either
        // way.
        if (context != null && !context.isFinishing()) {
            alter.setTitle(title).setMessage(content)
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Shows a single-button dialog in a system alert window rather than an activity window, and
     * returns it so the caller can dismiss it later.
     */
    static public AlertDialog overAllShowDialog(Context context, String title, String content) {
        AlertDialog.Builder alter = new AlertDialog.Builder(context);
        alter.setTitle(title).setMessage(content)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alter.create();
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//需在show()之前设置为系统级窗口
        alert.show();
        return alert;
    }

    public static void showDialog(Context context, String title, String content, String positiveButinfo, IAction positiveDialog) {
        // Passes no negative action, so only the positive button is added.
        showDialog(context, title, content, positiveButinfo, positiveDialog, null, null);
    }

    public static void showDialog(Context context, String title, String content, String positiveButinfo, IAction positiveDialog, String negativeButinfo, final IAction negativeDialog){

        // A null label falls back to the shared OK or cancel string.
        if (positiveButinfo == null) {
            positiveButinfo = BUTTON_OK;
        }

        if (negativeButinfo == null) {
            negativeButinfo = BUTTON_CANCEL;
        }

        AlertDialog.Builder alter = new AlertDialog.Builder(context);
        alter.setTitle(title);
        alter.setMessage(content);
        // A button is added only when its action is non-null, so with both actions null the dialog
        // has no action buttons.
        if(positiveDialog!=null){
            alter.setPositiveButton(positiveButinfo,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int whichButton) {

                    positiveDialog.execute();
                    dialog.dismiss();

                }
            });
        }

        if (negativeDialog != null) {
            alter.setNegativeButton(negativeButinfo, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int whichButton) {

                    negativeDialog.execute();
                    dialog.dismiss();

                }
            });
        }

        if (negativeButinfo == "") {
            alter.setNegativeButton(BUTTON_CANCEL, null);
        }

        alter.show();
    }


    /**
     * 自定义Toast，设置显示位置和时长
     *
     * @param x
     *            x方向的偏移量
     * @param y
     *            y方向的偏移量
     * @param duration
     *            Toast显示时长（Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG）
     */
    private static void showToast(Context context, String msg, int x, int y, int duration) {
        Toast toast = null;
        toast = Toast.makeText(context, msg, duration);
        // Anchored to the top of the screen and shifted by the x and y offsets.
        toast.setGravity(Gravity.TOP, x, y);
        toast.show();

    }

    public static boolean isDialogShowing(Dialog dialog, Activity activity) {
        return dialog != null && dialog.isShowing() && activity != null
                && !activity.isFinishing() && (Build.VERSION.SDK_INT <= 17 || !activity.isDestroyed());
    }



    public static boolean isDialogCanShow(AlertDialog dialog, Activity activity) {
        // True only when the activity is alive and the dialog exists but is not yet on screen; for
        // the dialog part this is the reverse of isDialogShowing.
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT <= 17 || !activity.isDestroyed()) && dialog != null && !dialog.isShowing();
    }

    public static void showToast(Context context, String msg) {
        // Uses offsets 30 and 100 and duration 0, which is Toast.LENGTH_SHORT.
        showToast(context, msg, 30, 100, 0);
    }

    public static void showToast(Context context, String msg, int duration) {
        showToast(context, msg, 30, 100, duration);
    }



}
