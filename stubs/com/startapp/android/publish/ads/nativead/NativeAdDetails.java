// Stand-in for StartApp's loaded native ad.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public interface NativeAdDetails {

    void sendImpression(Context context);

    void sendClick(Context context);

    String getPackacgeName();

    String getImageUrl();
}
