/*
 * Shows short toasts through the application instance from TorviDexApp, so callers need no
 * Activity; the text can be a String, any object's toString, or a string resource id.
 */
package com.torvidex.phoenixashes.utils;

import android.os.Looper;
import android.widget.Toast;

import com.torvidex.app.TorviDexApp;

/**
 Shows short Toasts with the application context
 */
public class ToastUtil {
	public static void makeText(String arg) {
		Toast.makeText(TorviDexApp.getTorviDexApp(), arg,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * A null arg throws NullPointerException at toString.
	 */
	public static void makeText(Object arg) {
		Toast.makeText(TorviDexApp.getTorviDexApp(), arg.toString(),
				Toast.LENGTH_SHORT).show();
	}

	public static void makeText(int resID) {
		Toast.makeText(TorviDexApp.getTorviDexApp(), TorviDexApp.getTorviDexApp().getResources().getString(resID),
				Toast.LENGTH_SHORT).show();
	}


	public static boolean isMainThread() {
		// myLooper is null on threads without a Looper, so the result there is false.
		return Looper.getMainLooper() == Looper.myLooper();
	}

}
