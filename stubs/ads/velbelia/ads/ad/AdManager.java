// Stand-in for the ad service's manager: no ad is ever loaded or shown.
package velbelia.ads.ad;

import android.app.Activity;

import velbelia.ads.network.AdsCallback;

public class AdManager {
    public AdManager(Activity activity) {
    }

    /**
     * Reports at once that no ad loaded.
     */
    public void setCallback(AdsCallback callback) {
        callback.onFailed();
    }

    public void reload() {
    }

    public void prepare() throws Exception {
    }

    public void show() {
    }

    public void destroy() {
    }
}
