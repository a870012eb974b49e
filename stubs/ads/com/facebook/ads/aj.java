// Stand-in for the ad SDK's native ad sizes.
package com.facebook.ads;

public enum aj {
    HEIGHT_100
}
