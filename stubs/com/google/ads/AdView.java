// Stand-in for the old ad SDK's banner view (com.google.ads.AdView): shows an empty banner and loads no ad.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    c_2 listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** No ad service is contacted and the listener is not called. */
    public void loadAd(AdRequest request) {
    }
}
