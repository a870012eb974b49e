/*
 * Application entry point that installs MultiDex before the ad base class initialises. It then
 * fills AppConstants with strings run through XorCipher and turns off ad debug mode.
 */
package com.velbelia.russia;

import android.support.multidex.MultiDex;

import velbelia.ads.settings.AdsSettings;
import velbelia.ads.view.AdsApplication;

import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.util.XorCipher;

public class MyApplication extends AdsApplication {
    @Override
    public void onCreate() {
        // MultiDex.install comes before super.onCreate so that classes AdsApplication.onCreate
        // loads are reachable.
        MultiDex.install(getApplicationContext());
        super.onCreate();

        AppConstants.soundText = XorCipher.decryptString(XorCipher.readSoundBytes(this));
        AppConstants.fullSoundText = "";

        AdsSettings.debugMode = false;
        AppConstants.facebookAppId = XorCipher.decryptString("".getBytes());
        AppConstants.applicationId = XorCipher.decryptString("".getBytes());
        AppConstants.unityBenefitId = XorCipher.decryptString("".getBytes());
        AppConstants.unityBenefitPlacementId = XorCipher.decryptString("".getBytes());
        AppConstants.unityEventId = XorCipher.decryptString("".getBytes());
        AppConstants.unityGameId = XorCipher.decryptString("".getBytes());
    }
}
