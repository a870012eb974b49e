// Stand-in for the analytics SDK: init and trackers do nothing.
package velbelia.ads.analytics;

import android.app.Application;

public class AdsSdk {
    private static final AdsSdk instance = new AdsSdk();

    public static void init(Application application) {
    }

    public static AdsSdk getInstance() {
        return instance;
    }

    public AppTracker getTracker(AdsSource source) {
        return null;
    }
}
