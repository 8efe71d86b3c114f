// Stand-in for Google's ads SDK (InterstitialAd), which is not served here and whose ad service can't
// be reached. A load finishes 1 s later on the main looper, as a network load would; show opens a
// loaded ad and closes it at once, as if the viewer closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
    private final Handler handler;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** One listener: a later call replaces it. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This load always succeeds after 1 s and never uses the ad unit ID, whereas the real SDK
     * fetches from its service and can report onAdFailedToLoad instead.
     */
    public void loadAd(AdRequest adRequest) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
