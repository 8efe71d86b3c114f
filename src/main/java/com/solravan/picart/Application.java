/*
 * Startup sets up state shared across the process: it initialises the image-editing SDK, creates
 * the shared interstitial ad model and asks it to show an ad, and keeps a static reference to
 * itself for getInstance. HomeActivity and the ad model call onPause and onResume, which cancel
 * the handler's runnable or post it again with a 45-second delay.
 */
package com.solravan.picart;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import ly.img.android.ImgLySdk;

public class Application extends android.app.Application {
    Handler handler;
    Runnable runnable;
    /**
     * Set only at the end of onCreate, so getInstance returns null before then.
     */
    static Application application;
    public static InterstitialAdMobModel interstitialAdMobModel;

    @Override
    public void onCreate() {
        super.onCreate();
        ImgLySdk.init(this);
        interstitialAdMobModel = new InterstitialAdMobModel(getApplicationContext());
        interstitialAdMobModel.showInterstitialAd();

        handler = new Handler();
        handler.postDelayed(runnable,8*1000);
        application = this;
    }

    public static Application getInstance(){
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by the
        // SDK and ad setup that follow.
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        // Memory pressure cancels the pending runnable the same way a paused screen does.
        onPause();
        super.onTrimMemory(level);
    }

    /**
     * Both this and onResume do nothing unless the handler and runnable are both set.
     */
    public void onPause(){
        if (handler != null && runnable!= null)
            handler.removeCallbacks(runnable);
    }
    public void onResume(){
        if (handler != null && runnable!= null){
            handler.postDelayed(runnable,45*1000);
        }
    }
}
