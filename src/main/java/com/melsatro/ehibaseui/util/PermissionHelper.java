package com.melsatro.ehibaseui.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Centralizes the runtime permission check and request logic, which applies starting from Android 6.0.
 */
public class PermissionHelper {
    /**
     * The activity is used for every check and request; only requestAllPermissions tests it for
     * null.
     */
    private Activity context;
    /**
     * MY_PERMISSIONS_REQUEST_CALL_PHONE is also sent by the READ_CONTACTS, GET_ACCOUNTS and
     * location requests below, so a result handler must tell them apart by the permissions array.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 200;
    public static final int MY_PERMISSIONS_REQUEST_SEND_MESSAGE = 300;
    /**
     * requestAllPermissions asks for all of these, but hasPermissions checks every one except
     * ACCESS_FINE_LOCATION.
     */
    public static final String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE};

    public static PermissionHelper newInstance(Activity context) {
        return new PermissionHelper(context);
    }

    private PermissionHelper(Activity context) {
        this.context = context;
    }

    /**
     * Check the pre-condition of the runtime permission support, which provided as the estimation of API warrant to be request runtime permission.
     *
     * @return Represented the estimation value of API warrant to be request runtime permission.
     */
    public boolean onlyCheckNeedPermission() {
        // This only reports whether the API level has runtime permissions; it checks no
        // permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Request all permissions in PERMISSIONS, unless the activity is missing or finishing.
     * @param requestCode This code would be passed back with the permission request result.
     */
    public void requestAllPermissions(int requestCode){
        // No request is made when there is no activity or it is finishing, and then no result
        // callback follows.
        if(context != null && !context.isFinishing()){
            ActivityCompat.requestPermissions(context, PERMISSIONS, requestCode);
        }
    }

    /**
     * Check the permission authorisation status of camera, contacts, phone state, phone call, external storage, audio recording and SMS.
     * @return True if none of these permissions is denied.
     */
    public boolean hasPermissions(){
        int cameraCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int readConstantCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        int readPhoneStateCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int callPhoneCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        int readExternalStorageCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int recordAudioCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        int sendSmsCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS);
        // The result is true only if none of the seven is PERMISSION_DENIED; ACCESS_FINE_LOCATION
        // is not part of this check.
        return readPhoneStateCheck != PackageManager.PERMISSION_DENIED && callPhoneCheck != PackageManager.PERMISSION_DENIED && readExternalStorageCheck != PackageManager.PERMISSION_DENIED && cameraCheck != PackageManager.PERMISSION_DENIED && readConstantCheck != PackageManager.PERMISSION_DENIED && recordAudioCheck != PackageManager.PERMISSION_DENIED && sendSmsCheck != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Request to get the runtime permission of making phone call.
     *
     * @return The authorisation status of phone call at the time of this request occurred.
     * If the method return TRUE, then that means the current application has the right to make the phone call, and vise versa.
     */
    public boolean requestCallPhonePermissions(){
        // True means the permission is already granted. False means a request has just been
        // started, and the user's answer arrives later in the activity's result callback with code
        // 200.
        boolean flag = false;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Request to get the runtime permission of sending SMS.
     *
     * @return The authorisation status of sending SMS at the time of this request occurred.
     * If the method return TRUE, then that means the current application has the right to send SMS, and vise versa.
     */
    public boolean requestSendSmSPermissions(){
        boolean flag = false;
        // The same pattern as the call request, with result code 300.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_SEND_MESSAGE);
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Request to get the runtime permission of camera if it is not granted yet.
     *
     * @param requestCode The requesting code of the permission.
     * @return The authorisation status of camera at the time of this request occurred.
     * If the method return TRUE, then that means the current application has the right to capture the image and video, and vise versa.
     */
    public boolean hasCameraPermissions(int requestCode){
        return hasTargetPermission(requestCode, Manifest.permission.CAMERA);
    }

    /**
     * Request to get the runtime permission of the targeting permission if it is not granted yet.
     *
     * @param requestCode The requesting code of the permission.
     * @param permissionStr The permission String that need to be re-authorise from the users/settings.
     * @return The authorisation status of the target permission at the time of this request occurred.
     * If the method return TRUE, then that means the permission is granted, and vise versa.
     */
    public boolean hasTargetPermission(int requestCode, @NonNull String permissionStr){
        boolean flag = false;
        // Returns true only if already granted. Otherwise it starts a request and returns false
        // without waiting for the answer.
        if(ContextCompat.checkSelfPermission(context, permissionStr) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{permissionStr}, requestCode);
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Request to get the runtime permission of READ_EXTERNAL_STORAGE if it is not granted yet.
     *
     * @param requestCode The requesting code of the permission.
     * @return The authorisation status of READ_EXTERNAL_STORAGE at the time of this request occurred.
     * If the method return TRUE, then that means the current application has the right to read the external storage, and vise versa.
     */
    public boolean hasReadSDCardPermissions(int requestCode){
        return hasTargetPermission(requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Request the given runtime permissions.
     *
     * @param requestCode The requesting code of the permission.
     * @param permissionName The permissions that need to be requested.
     */
    public void requestPermissions(int requestCode, String... permissionName){
        // The request is made without checking whether the permissions are already granted, and
        // the answer comes back with requestCode.
        ActivityCompat.requestPermissions(context, permissionName, requestCode);
    }

    /**
     * Request to get the runtime permission of READ_CONTACTS if it is not granted yet.
     * The request is made with MY_PERMISSIONS_REQUEST_CALL_PHONE as request code.
     *
     * @param requestCode Not used.
     * @return The authorisation status of READ_CONTACTS at the time of this request occurred.
     * If the method return TRUE, then that means the current application has the right to read the contacts, and vise versa.
     */
    public boolean requestReadConstantPermissions(int requestCode){
        // The requestCode argument is ignored; the result comes back with
        // MY_PERMISSIONS_REQUEST_CALL_PHONE.
        boolean flag = false;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * The requestCode argument is ignored; the result comes back with
     * MY_PERMISSIONS_REQUEST_CALL_PHONE.
     */
    public boolean requestGET_ACCOUNTSPermissions(int requestCode){
        boolean flag = false;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.GET_ACCOUNTS}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * The requestCode argument is ignored; the result comes back with
     * MY_PERMISSIONS_REQUEST_CALL_PHONE.
     */
    public boolean requestLocationPermissions(int requestCode){
        boolean flag = false;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }else{
            flag = true;
        }
        return flag;
    }


    public void requestPermissionsForFragment(int requestCode, Fragment fragment, String... permissionName){
        // android.app.Fragment has requestPermissions only from API 23. Below that nothing is
        // requested, and the fragment gets no result callback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            fragment.requestPermissions(permissionName, requestCode);
        }
    }

}
