/*
 * Static getters for device and install values. Each reads from the platform or the default
 * preferences at call time, and nothing is cached.
 */
package velbelia.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Device and install data that the app sends with its app-info request.
 */
public class DeviceInfo {
    /**
     * Reads the versionName of this app's own package from the package manager.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getDeviceId() {
        return Build.SERIAL;
    }

    /**
     * A value the ad library stored in the default preferences, such as "refcode"; "" when unset.
     */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getUniqueDeviceId(Context context) {
        // Returns the ANDROID_ID value from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The context is not used; the value comes from Build.
     */
    public static String getModel(Context context) {
        return Build.MODEL;
    }
}
