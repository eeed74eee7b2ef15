package com.evridor.location.trusted;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the SDK's tests run on, through Robolectric's shadows: the SDK's permissions granted,
 * an ANDROID_ID, a GSM phone on an LTE cell, one Wi-Fi network in range, and the location
 * providers switched as asked.
 */
final class TestDevice {

    static final String ANDROID_ID = "5f3a9c07e1d24b68";

    private TestDevice() {
    }

    static LocationManager prepare(boolean gps, boolean network) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(phone).setNetworkOperator("46000");
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(
                CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setCi(2745722).setTac(6222).build())
                .build();
        shadowOf(phone).setAllCellInfo(Collections.singletonList(cell));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("depot", "00:1a:30:c1:ee:61", "[WPA2-PSK]", -54, 2462)));

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(gps || network);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return location;
    }

    /** A fresh fix from the provider. */
    static Location fix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5 : 40);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }
}
