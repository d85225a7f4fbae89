/*
 * Ad formats, each tied to a fixed string label read through the public value field or value().
 */
package com.zalnovio.sdk.ui.present.applovin;

public enum AdType {
    REWARDED("rewarded"),
    BANNER("banner"),
    INTERSTITIAL("Interstitial");


    public final String value;

    AdType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

}
