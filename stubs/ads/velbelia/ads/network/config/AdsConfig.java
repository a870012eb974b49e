// Stand-in for the ad service's settings, which AdsApplication fills from its encoded values.
package velbelia.ads.network.config;

public class AdsConfig {
    public static String serverUrl;
    public static String backupServerUrl;
    public static String apiKey;
    public static String trackingUrl;
    public static String backupTrackingUrl;
    public static String appKey;
    public static String appSecret;
    public static String clientId;
    public static String bannerUrl;
    public static String interstitialUrl;
    public static String videoUrl;
    public static String offerUrl;
    public static String senderId;
}
