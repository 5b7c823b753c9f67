// Stand-in for Facebook Audience Network's banner size.
package com.facebook.ads;

public final class e {

    /** The banner size that the app asks for. */
    public static final e c = new e();
}
