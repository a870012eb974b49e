// Stand-in for the ad service's loader: load fetches nothing.
package velbelia.ads.network;

import android.content.Context;

public class AdsLoader {
    private static final AdsLoader instance = new AdsLoader();

    public static AdsLoader getInstance(Context context) {
        return instance;
    }

    public void load() {
    }
}
