// Stand-in for Facebook Audience Network's banner size.
package com.facebook.ads;

public final class AdSize {

    /** The banner size that the app asks for. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
