/*
 * Base Application that stores itself in a static instance field and starts the ads SDK and its
 * app tracker. It then fills the static AdsConfig fields by running stored strings through
 * StringCodec, twice for URLs, or through BytesCodec once for keys and ids.
 */
package velbelia.ads.view;

import android.app.Application;

import velbelia.ads.analytics.AdsSdk;
import velbelia.ads.analytics.AdsSource;
import velbelia.ads.network.config.AdsConfig;
import velbelia.ads.util.BytesCodec;
import velbelia.ads.util.StringCodec;

public class AdsApplication extends Application {
    public static final String TAG = AdsApplication.class.getSimpleName();

    private static AdsApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AdsSdk.init(this);
        AdsSdk.getInstance().getTracker(AdsSource.APP);
        // Any decoding exception is printed and stops the remaining assignments, leaving those
        // AdsConfig fields at their earlier values.
        try {
            AdsConfig.serverUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.backupServerUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.apiKey = BytesCodec.decode("");
            AdsConfig.trackingUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.backupTrackingUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.appKey = BytesCodec.decode("");
            AdsConfig.appSecret = BytesCodec.decode("");
            AdsConfig.clientId = BytesCodec.decode("");
            AdsConfig.bannerUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.interstitialUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.videoUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.offerUrl = StringCodec.decode(StringCodec.decode(""));
            AdsConfig.senderId = BytesCodec.decode("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
