// Stand-in for the analytics tracker: it tracks nothing.
package velbelia.ads.analytics;

import android.content.Context;

public class AppTracker {
    public AppTracker(Context context) {
    }
}
