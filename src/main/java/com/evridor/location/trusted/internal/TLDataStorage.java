package com.evridor.location.trusted.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 5 SDC locations
 * 1 RSA key
 * 1 Config File Signature
 *
 */
public final class TLDataStorage {

    private static final String STORE_NAME = "com.evridor.location.trusted.DATA_STORE";

    private static final int SDC_COUNT = 5;
    private static final String RSA_KEY = "rsa_key";
    private static final String CONFIG_SIGNATURE_KEY  = "config_signature_key";
    private static final String[] SDC_DATA = { "sdc0", "scd1", "sdc2", "sdc3", "sdc4" };

    private SharedPreferences dataStore;

    private static TLDataStorage instance = null;

    private TLDataStorage(Context context)  {
        dataStore = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static TLDataStorage init(Context context) {
        if (instance == null) {
            instance = new TLDataStorage(context);
        }

        return instance;
    }

    public static TLDataStorage getInstance() {
        if (instance == null) {
            return null;
        }

        return instance;
    }

    public static void cleanup() {
        if (instance != null) {
            synchronized (instance) {
                instance.dataStore = null;
                instance = null;
            }
        }

    }

    public void addSDCValue(String jsonText) {
        SharedPreferences.Editor editor = dataStore.edit();
        String[] t_sdcData = new String[SDC_COUNT];

        for (int i=0; i < SDC_COUNT; i++) {
            t_sdcData[i] = dataStore.getString(SDC_DATA[i], "");
        }

        for (int i=SDC_COUNT-1; i > 0; i--) {
            t_sdcData[i] = t_sdcData[i-1];
        }

        t_sdcData[0] = jsonText;

        for (int i=0; i < SDC_COUNT; i++) {
            editor.putString(SDC_DATA[i],  t_sdcData[i]);
        }

        editor.commit();
    }

    public String[] getSDCValues() {
        String[] sdcData = new String[SDC_COUNT];

        for (int i=0; i < SDC_COUNT; i++) {
            sdcData[i] = dataStore.getString(SDC_DATA[i], "");
        }

        return sdcData;
    }
    
    public boolean isSDCEmpty() {
    	boolean rValue = false;
        String firstSDC = dataStore.getString(SDC_DATA[0], "");
        
        if (firstSDC.length() < 1) {
        	rValue = true;
        }
        
        return rValue;
    }

    public void setRSAKey(String data) {
        SharedPreferences.Editor editor = dataStore.edit();
        editor.putString(RSA_KEY, data);
        editor.commit();
    }

    public String getRSAKey() {
        return dataStore.getString(RSA_KEY, "");
    }

    public void setConfigSignature(String data) {
        SharedPreferences.Editor editor = dataStore.edit();
        editor.putString(CONFIG_SIGNATURE_KEY, data);
        editor.commit();
    }

    public String getConfigSignature() {
        return dataStore.getString(CONFIG_SIGNATURE_KEY, "");
    }

}
