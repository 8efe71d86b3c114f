// Stand-in for Google's ads SDK (MobileAds), which is not served here and whose ad service can't be
// reached: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
