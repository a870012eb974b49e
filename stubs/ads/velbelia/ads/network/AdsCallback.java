// Stand-in for the ad service's callback interface.
package velbelia.ads.network;

public interface AdsCallback {
    void onCompleted();

    void onFailed();

    void onLoaded();

    void onError();
}
