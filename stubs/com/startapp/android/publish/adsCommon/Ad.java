// Stand-in for StartApp's ad base class.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
