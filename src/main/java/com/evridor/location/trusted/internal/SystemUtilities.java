package com.evridor.location.trusted.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Small queries about the device's system settings.
 */
public final class SystemUtilities {

    private SystemUtilities() {
    }

    /**
     * @return true when the device's location services are switched on (on API 28+ the global
     * location switch, before that any of the GPS or network providers enabled).
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
