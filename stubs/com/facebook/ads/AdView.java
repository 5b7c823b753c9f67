// Stand-in for Facebook Audience Network's banner view: with no ad network here, it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Placement ID and size are discarded.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Loads an ad: there is no network, so nothing is loaded. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
