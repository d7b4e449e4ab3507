package com.pingan.ddt.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by PushService for ACTION_TIME_TICK until the service is destroyed: once a minute it
 * starts PushService again.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs once a minute. If PushService is already running, Android only delivers another
        // onStartCommand and does not create a second instance.
        context.startService(new Intent(context, PushService.class));
    }
}
