/*
 * Broadcast receiver that MainActivity registers for its registration-complete action. Each
 * broadcast, whatever its contents, asks AdsLoader to load ads again, using the activity as the
 * context.
 */
package com.velbelia.russia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import velbelia.ads.network.AdsLoader;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NetworkChangeReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdsLoader.getInstance(activity).load();
    }
}
