/*
 * Starts TLService whenever this receiver gets any broadcast, without checking the intent's
 * action, and then logs that the service was started.
 */
package com.evridor.location.trusted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AutoStart extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent newintent = new Intent(context, TLService.class);
        context.startService(newintent);
        Log.i("Autostart", "TLService started");
    }
}
