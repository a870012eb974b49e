/*
 * Reacts to AdManager callbacks set up in MainActivity.initAds. Each outcome asks the activity to
 * start push registration if no token is stored; on error it does so only while connected. A
 * failure reloads the ad, and a load prepares the ad and then shows it.
 */
package com.velbelia.russia;

import velbelia.ads.network.AdsCallback;
import velbelia.ads.util.NetworkUtil;

class AdsEventListener implements AdsCallback {
    final MainActivity activity;

    AdsEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.startRegistrationIfNeeded();
    }

    @Override
    public void onFailed() {
        activity.startRegistrationIfNeeded();
        activity.adManager.reload();
    }

    @Override
    public void onLoaded() {
        activity.startRegistrationIfNeeded();
        try {
            activity.adManager.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show still runs when prepare throws, because that exception is only printed.
        activity.adManager.show();
    }

    @Override
    public void onError() {
        if (NetworkUtil.getInstance(activity).isConnected()) {
            activity.startRegistrationIfNeeded();
        }
    }
}
