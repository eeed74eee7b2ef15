package com.evridor.location.trusted.example;

import android.content.Context;

import com.evridor.location.trusted.LTKContext;
import com.evridor.location.trusted.LTKContextListener;
import com.evridor.location.trusted.LTKError;
import com.evridor.location.trusted.LTKKit;
import com.evridor.location.trusted.LTKRequest;
import com.evridor.location.trusted.LocationRequestListener;
import com.evridor.location.trusted.MessageListener;
import com.evridor.location.trusted.TrustedLocationRequest;

/**
 * The calling app's part of the trusted-location SDK: builds the LTKContext for the server and
 * partner it is given (which registers the device) and, once registration completes, requests a
 * trusted location. Each callback reaches the given listener as one line: "registered",
 * "success <request id>", "error <LTKError name>", or the SDK's progress text. Call it on a thread
 * with a Looper (an app's main thread); the callbacks come back on the main thread.
 */
public class TrustedLocationExample implements LTKContextListener, LocationRequestListener,
        MessageListener {

    private final Context context;
    private final MessageListener report;
    private LTKContext ltkContext;
    private TrustedLocationRequest request;

    public TrustedLocationExample(Context context, MessageListener report) {
        this.context = context;
        this.report = report;
    }

    /** Registers the device; throws IllegalArgumentException when a setting is missing. */
    public void start(String serverUrl, String partnerId, String partnerPassword) {
        ltkContext = new LTKContext.Builder(context)
                .setServerUrl(serverUrl)
                .setPartnerId(partnerId)
                .setPartnerPassword(partnerPassword)
                .setContextListener(this)
                .addKit(LTKKit.TRUSTED_LOCATION)
                .build();
    }

    /** Starts a trusted-location request; false while the previous one is still running. */
    public boolean requestLocation() {
        if (request != null && request.isRequestInProgress()) {
            return false;
        }
        request = new TrustedLocationRequest.Builder(ltkContext)
                .setRequestListener(this)
                .setMessageListener(this)
                .build();
        request.startRequest();
        return true;
    }

    /** Releases the SDK's storage, as an app does when it is done with the kit. */
    public void stop() {
        if (ltkContext != null) {
            ltkContext.destroy();
        }
    }

    @Override
    public void onInitializationComplete() {
        report.message("registered");
        requestLocation();
    }

    @Override
    public void success() {
        report.message("success " + request.getRequestID());
    }

    @Override
    public void onRequestError(LTKError error, LTKRequest failed) {
        report.message("error " + error.name());
    }

    @Override
    public void message(String text) {
        report.message(text);
    }
}
