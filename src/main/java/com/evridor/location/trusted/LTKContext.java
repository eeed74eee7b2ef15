package com.evridor.location.trusted;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.evridor.location.trusted.internal.DeviceRegistrationRequest;
import com.evridor.location.trusted.internal.LogController;
import com.evridor.location.trusted.internal.TLDataStorage;

import java.util.List;
import java.util.Vector;

/**
 * Holds the SDK configuration; it is created only through Builder, whose build validates it and
 * starts device registration.
 */
public class LTKContext {
    private static final String TAG = "LTKContext";
    private Context mAppContext;
    private String mLocatableID;
    private long mRegistrationInterval;
    private LTKContextListener mRegistrationListener;
    private String mServerUrl;
    private String mPartnerId;
    private String mPartnerPassword;
    private List<LTKKit> mKits;

    private LTKContext() {
    }

    /**
     * Collects every missing TRUSTED_LOCATION setting before throwing once, so the caller sees all
     * problems in one message. Other kits add no checks.
     */
    private void validate() {
        // An empty kit list fails here before any field is checked.
        if (mKits.size() <= 0) {
            throw new IllegalArgumentException("At least one kit must be enabled for LTK Context to be created");
        }

        StringBuilder sb = new StringBuilder();


        // Checks run once per listed kit, so adding TRUSTED_LOCATION twice repeats each message.
        for (LTKKit kit : mKits) {
            if (kit == LTKKit.TRUSTED_LOCATION) {
                if (mServerUrl == null || mServerUrl.isEmpty()) {
                    sb.append("Trusted location kit requires the server URL to be provided.\n");
                }

                if (mPartnerId == null || mPartnerId.isEmpty()) {
                    sb.append("Trusted location kit requires the partnerID to be provided.\n");
                }

                if (mPartnerPassword == null || mPartnerPassword.isEmpty()) {
                    sb.append("Trusted location kit requires the partner password to be provided.\n");
                }
                if (mLocatableID == null || mLocatableID.isEmpty()) {
                    sb.append("Trusted location kit requires the locatable ID to be provided.\n");
                }

                // Builder defaults to a main-looper handler, so this fails only after
                // setRegistrationHandler(null).
                if (handler == null) {
                    sb.append("Trusted location requieres a handler to return results to.\n");
                }
            }
        }

        String errorMessage = sb.toString();

        if (errorMessage.length() != 0) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Runs only after validate passes, so storage setup and registration never start from an
     * incomplete configuration.
     */
    private void init() {
        TLDataStorage.init(mAppContext);
        LogController.INSTANCE.useNewFile();
        startRegistration();
    }

    /**
     * Registration outcomes reach mRegistrationListener through the handler, not on the thread
     * that reports them.
     */
    private void startRegistration() {

        // Start the registration
        DeviceRegistrationRequest.Builder registrationBuilder =
                new DeviceRegistrationRequest.Builder(this, mAppContext.getPackageName());
        registrationBuilder.setLocatableID(mLocatableID);

        registrationBuilder.setSuccessListener(new DeviceRegistrationRequest.Listener() {
            @Override
            public void onRequestError(final LTKError error, final LTKRequest request) {
                // Posting moves the callback onto the handler's looper, the main thread by
                // default.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRegistrationListener != null) {
                            mRegistrationListener.onRequestError(error, request);
                        }
                    }
                });

            }

            @Override
            public void success() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRegistrationListener != null) {
                            mRegistrationListener.onInitializationComplete();
                        }
                    }
                });

            }

            @Override
            public void message(final String message) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRegistrationListener != null) {
                            mRegistrationListener.message(message);
                        }
                    }
                });

            }
        });
        LTKRequest request = registrationBuilder.build();
        request.startRequest();
    }

    public void destroy() {
        TLDataStorage.cleanup();
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public String getLocatableId() {
        return mLocatableID;
    }

    public long getRegistrationInterval() {
        return mRegistrationInterval;
    }

    public LTKContextListener getRegistrationListener() {
        return mRegistrationListener;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    /**
     * Values join as "id:password" before encoding with the standard alphabet and no line breaks;
     * e.g. "p" and "x" give "Basic cDp4". A null id or password becomes the text "null".
     */
    public String getBasicAuth() {
        String data = mPartnerId + ":" + mPartnerPassword;
        String base64 = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        return "Basic " + base64;
    }

    private Handler handler;

    public static class Builder {
        private Context appContext;
        private long registrationInterval;
        private LTKContextListener lktContextListener;
        private String serverUrl;
        /**
         * The default delivers registration callbacks on the main thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        private String partnerId;
        private String partnerPassword;
        /**
         * Duplicates are kept, in the order of the addKit calls.
         */
        private List<LTKKit> kits = new Vector<LTKKit>();

        /**
         * Constructor for LTKContext
         *
         * @param context The context used to be passed to service of lib. Can acess to internal storage of App.<br/>
         * @throws IllegalArgumentException Thrown if context is null.
         */
        public Builder(Context context) {
            // Fails here because build uses the context for the location service and the device
            // ID.
            if (context == null) {
                throw new IllegalArgumentException("context should not be null!!!!");
            }
            this.appContext = context;
        }

        /**
         * Set up the Registration interval.
         *
         * @param interval The registration expiration interval. Value TL_REGISTRATION_NOEXPIRE means no
         *                 expiration. Default is TL_REGISTRATION_NOEXPIRE
         * @return This object for chaining.
         */
        public LTKContext.Builder setRegistrationExpirationInterval(long interval) {
            // Not range-checked; the field default 0 equals TL_REGISTRATION_NOEXPIRE.
            this.registrationInterval = interval;
            return this;
        }

        /**
         * Set generic status event listener. Listen specific status event on
         * this method.
         *
         * @param listener Generic status event.
         * @return This object for chaining.
         */
        public LTKContext.Builder setContextListener(LTKContextListener listener) {
            this.lktContextListener = listener;
            return this;
        }

        /**
         * Set the server url
         *
         * @param serverUrl the URL for the trusted locations server
         * @return This object for chaining.
         */
        public LTKContext.Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * Overrides default handler with custom handler for return
         * messages.  By default a handler on the main looper is used.
         *
         * @param handler Custom handler
         * @return This object for chaining.
         */
        public LTKContext.Builder setRegistrationHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Set the partner Id
         *
         * @param partnerId the partner id configured for your application
         * @return This object for chaining.
         */
        public LTKContext.Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        /**
         * Set the partner password
         *
         * @param pass the partner password configured for your application
         * @return This object for chaining.
         */
        public LTKContext.Builder setPartnerPassword(String pass) {
            this.partnerPassword = pass;
            return this;
        }

        /**
         * Add a kit to the configuration.  This identifies the functional
         * kits that the application will use.  Valid kit options include {@link LTKKit}
         *
         * @param kit The kit to add
         * @return This object for chaining.
         */
        public LTKContext.Builder addKit(LTKKit kit) {
            this.kits.add(kit);
            return this;
        }

        /**
         * Construct the final LTKContext object.
         *
         * @return LTKContext object.
         * @throws IllegalArgumentException Thrown if the configuration is invalid.
         */
        public LTKContext build() {

            // Request a single location update before registration
            android.location.LocationManager manager = (android.location.LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            // Uses the network provider when it is enabled, otherwise GPS; no update is requested
            // when GPS is disabled as well.
            String provider = (manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) ? android.location.LocationManager.NETWORK_PROVIDER : android.location.LocationManager.GPS_PROVIDER;
            // The update is requested before validation, so it is issued even when build then
            // throws.
            if (manager.isProviderEnabled(provider)) {
            manager.requestSingleUpdate(provider, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    // The location is only logged; nothing from it is stored in the context.
                    LogController.i(TAG, "Registration Location Received");
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            }, Looper.myLooper());
            }

            LTKContext lktContext = new LTKContext();
            lktContext.mAppContext = this.appContext;
            // The locatable ID always comes from ANDROID_ID and cannot be set through the builder;
            // an empty result fails validate.
            lktContext.mLocatableID = getLocatableID();
            lktContext.mRegistrationInterval = this.registrationInterval;
            lktContext.mRegistrationListener = this.lktContextListener;
            lktContext.mServerUrl = this.serverUrl;
            lktContext.mPartnerId = this.partnerId;
            lktContext.mPartnerPassword = this.partnerPassword;
            lktContext.mKits = this.kits;
            lktContext.handler = this.handler;
            // validate must precede init, because init starts the network registration.
            lktContext.validate();
            lktContext.init();
            return lktContext;
        }

        /**
         * Reads Settings.Secure.ANDROID_ID through this app's content resolver.
         */
        private String getLocatableID() {
            return Settings.Secure.getString(this.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
    }


}
