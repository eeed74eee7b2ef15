/*
 * Public entry point for device registration. A Builder collects the application ID, locatable ID,
 * number, Wi-Fi value, expiry interval and listener; build then creates a
 * DeviceRegistrationRequestImpl and copies each value into it. The locatable ID defaults to the
 * context's own, and setLocatableID overrides it. Listener adds success and free-text progress
 * callbacks to the error callbacks inherited from LTKListener, such as onRequestError.
 */
package com.evridor.location.trusted.internal;

import com.evridor.location.trusted.LTKContext;
import com.evridor.location.trusted.LTKListener;
import com.evridor.location.trusted.LTKRequest;

public interface DeviceRegistrationRequest extends LTKRequest {
    public class Builder {
        private String applicationID;
        private String locatableID;
        private String deviceMDN;
        private String deviceWifiSSID;
        private long expirationInterval;
        private Listener successListener;
        private LTKContext ltkContext;

        public Builder(LTKContext context, String applicationId) {
            applicationID   = applicationId;
            ltkContext      = context;
            locatableID     = context.getLocatableId();
            init();
        }

        /**
         * Defaults are no number, no Wi-Fi value and interval 0. build passes these nulls through,
         * and the request's setters then fall back to values read from the device.
         */
        private void init() {
            deviceMDN = null;
            deviceWifiSSID = null;
            expirationInterval = 0L;
        }

        public Builder setExpirationInterval(long interval) {
            expirationInterval = interval;
            return this;
        }

        public Builder setDeviceMDN(String mdn) {
            this.deviceMDN = mdn;
            return this;
        }

        public Builder setDeviceWifiSSID(String ssid) {
            this.deviceWifiSSID = ssid;
            return this;
        }

        public Builder setLocatableID(String uuid) {
            locatableID = uuid;
            return this;
        }

        /**
         * Must be set before the built request is started, because startRequest sends messages to
         * this listener straight away.
         */
        public Builder setSuccessListener(Listener listener) {
            successListener = listener;
            return this;
        }

        public DeviceRegistrationRequest build() {
            DeviceRegistrationRequestImpl deviceRegRequest = new DeviceRegistrationRequestImpl(ltkContext, applicationID, locatableID);

            deviceRegRequest.setExpirationInterval(expirationInterval);
            deviceRegRequest.setDeviceMDN(deviceMDN);
            // The builder's SSID value is passed in as the request's wifiMAC, so it is sent under
            // the wifiMAC key.
            deviceRegRequest.setDeviceWifiMAC(deviceWifiSSID);
            deviceRegRequest.setSuccessListener(successListener);

            return deviceRegRequest;
        }
    }

    public interface Listener extends LTKListener {

        void success();

        void message(String text);
    }
}
