// Stand-in for the ad service's flags: they read what the ad service would store in the app's
// default preferences ("promo_status", "native_ad"), 0 when unset.
package velbelia.ads.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class AdsConfig {
    public static int getPromoStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("promo_status", 0);
    }

    public static int getNativeAdFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("native_ad", 0);
    }
}
