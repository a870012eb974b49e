// Stand-in for the native ad view: it loads nothing and hides on hideAd.
package velbelia.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdView;

public class FbAdsView extends FrameLayout {
    public FbAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(NativeAdView.Type size) {
    }

    public void hideAd() {
        setVisibility(GONE);
    }
}
