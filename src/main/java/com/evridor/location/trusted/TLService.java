/*
 * Runs as an Android service that joins a Trusted Location server and sends a trusted location
 * request on each SDC event. A start intent with action "register" supplies the server and partner
 * settings plus the SDC interval and distance. It starts an SDCLocationManager that calls back
 * onSDCEvent, then builds an LTKContext with this service as its listener. When the context
 * reports initialization complete, mRegistered is set and a first request goes out at once. Every
 * request is built and started on a worker looper thread, and nothing is posted unless
 * registration has succeeded and that thread exists.
 */
package com.evridor.location.trusted;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.evridor.location.trusted.internal.AndroidLooperThread;
import com.evridor.location.trusted.internal.LogController;
import com.evridor.location.trusted.internal.SDCExternalListener;
import com.evridor.location.trusted.internal.SDCLocationManager;
import com.evridor.location.trusted.internal.TLDataStorage;

/**
 * Background service that registers with the Trusted Location server and
 * starts a trusted location request whenever an SDC event is received.
 */
public class TLService extends Service implements LTKContextListener, SDCExternalListener, LocationRequestListener, MessageListener {

    /**
     * Extra keys read from the "register" intent in onStartCommand; the two SDC keys are read as
     * ints.
     */
    public static final String       urlKey              = "url_key";
    public static final String       partnerKey          = "partner_key";
    public static final String       partnerPassKey      = "partner_pass_key";

    // Indicates the interval for capturing SDC data.
    public static final String       sdc_time_Key        = "sdc_time_key";

    // Indicates the displacement for capturing SDC data.
    public static final String       sdc_distance_Key    = "sdc_distance_key";

    /**
     * The log tag.
     */
    static String                    TAG                 = "TLService";
    /**
     * Set only by a successful registration and cleared by a registration error passed to
     * onRequestError. While it is false, startTrustedLocationRequest posts nothing.
     */
    boolean                          mRegistered         = false;
    /**
     * Built by onStartCommand and passed to every request builder; it stays null until a
     * "register" intent is handled, but requests are only posted after onInitializationComplete
     * sets mRegistered.
     */
    LTKContext                       mLTKContext         = null;
    /**
     * Created and started in onCreate, then destroyed and nulled in onDestroy, so
     * startTrustedLocationRequest posts nothing after destruction.
     */
    AndroidLooperThread              mWorkerThread;
    /**
     * Interval in milliseconds and displacement handed to SDCLocationManager; missing or
     * non-positive values become 60000 and 100.
     */
    private int                      sdc_time, sdc_distance;

    /**
     * Holds only the most recently started request; each worker run replaces it.
     */
    private TrustedLocationRequest   uploadRequest;
    private SDCLocationManager       sdcManager;

    public class LocalBinder extends Binder {
        TLService getService() {
            return TLService.this;
        }
    }

    // This is the object that receives interactions from clients.
    private final IBinder m_binder = new LocalBinder();

    public TLService() {
        super();
    }

    @Override
    public void message(String aMessage) {
        Log.i(TAG, aMessage);
    }

    @Override
    public void onInitializationComplete() {
        Log.i(TAG, "Registration is successful");
        mRegistered = true;
        // Sends a first request immediately rather than waiting for the next SDC event.
        startTrustedLocationRequest();

    }

    @Override
    public void onRequestError(LTKError anError, LTKRequest request) {
        // This callback serves both registration and every upload request. Only a failed
        // registration clears the flag; a failed upload leaves later SDC events posting.
        if (request instanceof TrustedLocationRequest) {
            Log.i(TAG, "TrustedLocationRequest failed : " + anError.getMessage());
            return;
        }
        mRegistered = false;
        Log.i(TAG, "Unable to register with Trusted Location Server : " + anError.getMessage());
    }

    void startTrustedLocationRequest() {
        LogController.d(TAG, "enter onSDCEvent, startTrustedLocationRequest");
        Runnable r = new Runnable() {
            @Override
            public void run() {
                TrustedLocationRequest.Builder builder =
                        new TrustedLocationRequest.Builder( mLTKContext )
                                                                                                                               .setRequestListener( TLService.this )
                                                                                                                               .setMessageListener( TLService.this );

                // Each run builds a fresh request whose callbacks arrive on the main thread, since
                // no handler is set, and overwrites the previous reference.
                uploadRequest = builder.build();
                uploadRequest.startRequest();
            };
        };

        // Checked on the calling thread when posting; the runnable does not check again, so a
        // request already queued still runs.
        if (mRegistered && mWorkerThread != null) {
            mWorkerThread.post( r );
        }

    }

    @Override
    public void success() {
        Log.i(TAG, "TrustedLocationRequest was successful");

    }

    @Override
    public void onSDCEvent(Location aLoc) {
        // The reported location is not used; the event only triggers a new request.
        startTrustedLocationRequest();
    }


    @Override
    public IBinder onBind(Intent i) {
        return m_binder;
    }

    @Override
    public boolean onUnbind(Intent i) {
        // Returning false tells Android not to call onRebind when clients bind again.
        return false;
    }

    @Override
    public void onRebind(Intent i) {

    }

    @Override
    public void onCreate() {

        Context appContext = getBaseContext();
        mWorkerThread = new AndroidLooperThread();
        mWorkerThread.start();
        TLDataStorage.init( appContext );

    }

    @Override
    public void onDestroy() {

        // SDC listeners stop before the worker is destroyed; afterwards the null worker makes
        // startTrustedLocationRequest a no-op.
        stopListeners();
        if( mWorkerThread != null )
            mWorkerThread.destroy();
        mWorkerThread = null;
    }

    /**
     * Handles the "register" action: reads the server and partner settings,
     * starts the SDC listeners and builds the LTK context.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {

        // Any other intent, including a null one, leaves all state untouched and still returns
        // START_STICKY.
        if ( intent != null && intent.getAction() != null && intent.getAction().equals("register") ) {

            String url = intent.getStringExtra( urlKey );
            String partnerID = intent.getStringExtra( partnerKey );
            String partnerPwId = intent.getStringExtra( partnerPassKey );
            // Defaults when the extras are absent: 1 * 60 * 1000 = 60000 ms and a distance of 100.
            sdc_time = intent.getIntExtra( sdc_time_Key, 1 * 60 * 1000 );
            sdc_distance = intent.getIntExtra( sdc_distance_Key, 100 );


            // Listeners start before the context exists; SDC events that arrive before
            // registration completes are dropped by the mRegistered check.
            startListeners();

            try {
                mLTKContext = new LTKContext.Builder( getApplicationContext() )
                                                                                                           .setServerUrl( url )
                                                                                                           .setPartnerId( partnerID )
                                                                                                           .setPartnerPassword( partnerPwId )
                                                                                                           .setContextListener( this )
                                                                                                           .addKit( LTKKit.TRUSTED_LOCATION )
                                                                                                           .build();
            } catch ( IllegalArgumentException iae ) {
                // Rejected settings leave mLTKContext as it was, while the listeners started above
                // keep running.
                Log.e( TAG, iae.getLocalizedMessage() );
                return START_STICKY;
            }
        }
        return Service.START_STICKY;
    }

    /**
     * Non-positive settings fall back to the defaults, e.g. sdc_time 0 becomes 60000 and
     * sdc_distance -5 becomes 100, before a new manager replaces any old one.
     */
    public void startListeners() {
        if( sdc_distance <= 0 )
            sdc_distance = 100;

        if( sdc_time <= 0 )
            sdc_time = 1 * 60 * 1000;

        // Stopping first means a repeated "register" intent swaps the manager instead of running
        // two at once.
        stopListeners();

        // Only SDC events trigger a request to the server.
        Context context = getApplicationContext();
        sdcManager = new SDCLocationManager( context, TLService.this, sdc_distance, sdc_time );

    }


    public void stopListeners() {
        // Can be called repeatedly; the field is nulled, so a second call does nothing.
        if( sdcManager != null ) {
            sdcManager.stop();
            sdcManager = null;
        }

    }
}
