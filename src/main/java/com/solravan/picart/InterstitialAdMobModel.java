/*
 * Wraps one interstitial ad. The constructor sets the ad unit ID from resources and starts the
 * first load. requestNewInterstitial loads again and sets a listener that reloads after each close
 * and reposts Application's runnable. showInterstitialAd shows the ad on the main thread, but only
 * if a load has finished. HomeActivity replaces this listener while it is resumed.
 */
package com.solravan.picart;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class InterstitialAdMobModel {
    private Handler handler;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    Context context;

    public InterstitialAdMobModel(Context context) {
        this.context = context;
        // Bound to the main looper, so runOnUiThread runs the show logic on the UI thread
        // whichever thread calls it.
        handler = new Handler(context.getMainLooper());
        // Built once and reused for every load.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interestial_ad_id));
        requestNewInterstitial();

    }

    void requestNewInterstitial() {

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial is spent, so a new load starts for the next show.
                requestNewInterstitial();
                Application.getInstance().onResume();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private boolean isAdsOpen = false;

    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad still loading or failed to load is not shown; only a log line is written.
                if (mInterstitialAd.isLoaded()) {
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    // Logs the seconds field of the current time.
                    Log.d("ShowAds","Current Minutes : " + mCalendar.get(Calendar.SECOND));
                    mInterstitialAd.show();
                } else {
                    Log.d("msg", "Failed to load InterstitialAd");
                }
            }
        });
    }
    private void runOnUiThread(Runnable r) {
        handler.post(r);
    }
}
