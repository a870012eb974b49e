// Stand-in for the push service's store: no token is ever had.
package velbelia.ads.util;

import android.content.Context;

public class AdsPreferences {
    public static String getGcmToken(Context context) {
        return "";
    }
}
