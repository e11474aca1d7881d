// Stand-in for the AdMob SDK's MobileAds (an ad service, not available here): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
