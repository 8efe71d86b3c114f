/*
 * Runs the start screen: it shows a splash for five seconds, then reveals a bottom bar with a
 * horizontal list of other apps and a start button. The list comes from a GET through
 * WEBAPIHelper, whose success callback hands the body to setRecentResponse; with no connection, a
 * body saved in SecurePreferences is parsed instead. The start button goes through the app-wide
 * interstitial ad when one is loaded. The listener set in onResume then opens MainActivity once
 * the ad is closed. onPause and onResume also forward to Application so its delayed runnable
 * follows this screen's visibility.
 */
package com.solravan.picart;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Activity {

    CustomeAdapter adapter;
    RecyclerView recentRecyclerView;
    /**
     * Rebuilt on each call to setRecentResponse and handed to a new adapter.
     */
    private ArrayList<DataList> dataLists;
    FragmentTransaction transaction;
    TextView txtmoreapp;
    RelativeLayout bottomView;
    String saveresponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen immersive flags. They are applied again in onResume so the bars stay hidden
        // after the screen returns.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_home_layout);

        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });

        txtmoreapp = findViewById(R.id.txtmoreapp);
        bottomView = findViewById(R.id.bottomview);
        // The shared image loader must be initialised before the adapter binds rows, because
        // onBindViewHolder calls displayImage on it.
        Constant.imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        recentRecyclerView = findViewById(R.id.recentrecyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recentRecyclerView.setLayoutManager(mLayoutManager);

        txtmoreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
        });

        // Request number 1 is the case WEBAPIHelper routes to setRecentResponse on success.
        if (NetworkConnection.hasConnection(getApplicationContext())){
            new WEBAPIHelper(1, HomeActivity.this,false).callRequestGet("moreapp_studio.php");
        }
        else{
            saveresponse =  SecurePreferences.getPreference("res","response",getApplicationContext());
            // A null preference is accepted, because setRecentResponse shows nothing for it.
            setRecentResponse(saveresponse);
        }

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        ImageView btnStart = findViewById(R.id.btn1demera);
        final ImageView splash = findViewById(R.id.splash);
        splash.setVisibility(View.VISIBLE);

        // After 5000 ms the splash is hidden and the bottom bar with the list and buttons is
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
            }
        },5*1000);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant.startClick stays true until onPause clears it.
                Constant.startClick = true;
                // If an ad is ready, MainActivity is opened by the onResume listener after the ad
                // closes, and this activity is not finished on that path. Otherwise MainActivity
                // opens at once and this screen finishes.
                if (Application.interstitialAdMobModel.mInterstitialAd.isLoaded()) {
                    Application.interstitialAdMobModel.mInterstitialAd.show();
                }else {
                    Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    public void openPrivacyPolicy(){

        Uri uri = Uri.parse("http://www.studio.example/privacy_policy.html");
        Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app can view the link. The toast
        // covers that case instead of crashing.
        try {
            startActivity(privacyPolicyIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        Constant.startClick = false;
        // Cancels the app-wide runnable while this screen is not in front.
        Application.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // setAdListener keeps a single listener, so this one replaces the listener set by
        // InterstitialAdMobModel until the ad closes, when the model's reload puts its own back.
        // It is set again on every resume so it refers to the current activity.
        Application.interstitialAdMobModel.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Application.interstitialAdMobModel.requestNewInterstitial();
                Intent i = new Intent(HomeActivity.this,MainActivity.class);
                startActivity(i);

            }
        });
        // Posts the app-wide runnable again with Application's 45-second delay.
        Application.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // The app-wide ad outlives this screen, so the listener set in onResume is released.
        Application.interstitialAdMobModel.mInterstitialAd.setAdListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Expects {"data":[{"name","icon","applink"}, ...]}. A null response shows nothing. On a parse
     * error the exception is logged, and any earlier adapter and cached body stay in place.
     */
    public void setRecentResponse(String response){

        // The old list is replaced even for a null body, but the adapter is only swapped once
        // parsing succeeds.
        dataLists = new ArrayList<>();

        if (response != null) {
            try {

                JSONObject jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                // getString throws for any missing key, so one bad entry drops the whole batch.
                // For example, with three entries whose second lacks "icon", the loop stops at
                // j=1, nothing is cached and the adapter is unchanged.
                for (int j = 0; j < jsonArray.length(); j++) {

                    DataList dataModel = new DataList();
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    dataModel.setTitle(jsonObject.getString("name"));
                    dataModel.setImage(jsonObject.getString("icon"));
                    dataModel.setLink(jsonObject.getString("applink"));
                    dataLists.add(dataModel);
                }
                // Only a body that parsed is cached, so it is what gets replayed offline.
                SecurePreferences.setPreference("res", response , this);
                adapter = new CustomeAdapter(dataLists);
                recentRecyclerView.setAdapter(adapter);
            }
            catch (Exception e){
                System.out.println("Exception in Feature Response "+e);
            }
        }
    }




    /**
     * Binds each entry's title, icon and store link into row_layout rows. It reads the list it was
     * given rather than a copy.
     */
    public class CustomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<DataList> RecentList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            protected TextView tvTitle,tvprice;
            protected ImageView ivImage;
            protected View view;
            protected ProgressBar progress_bar;

            public ViewHolder(View v) {
                super(v);
                this.view = v;
                this.ivImage = v.findViewById(R.id.ivImage);
                this.tvTitle = v.findViewById(R.id.tvTitle);
                this.tvprice = v.findViewById(R.id.tvprice);
                progress_bar = v.findViewById(R.id.progress_bar);
            }

        }

        @Override
        public int getItemCount() {

            return RecentList.size();
        }

        public CustomeAdapter(ArrayList<DataList> RecentList) {
            this.RecentList = RecentList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recentholder, final int position) {
            // The cast holds because onCreateViewHolder only creates this ViewHolder type.
            final ViewHolder holder=(ViewHolder) recentholder;
            final DataList data = RecentList.get(position);

            holder.tvTitle.setText(data.getTitle());

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is opened with ACTION_VIEW, so whichever app handles that URI shows
                    // it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink())));
                }
            });

            // Entries whose icon fails GetOption.checkNotNull skip loading. Their image and
            // progress bar are left as they are.
            if (GetOption.checkNotNull(data.getImage())) {
                // getDimension returns pixels as a float, and the cast truncates it to an int
                // before it goes into the display options.
                Constant.imageLoader.displayImage(data.getImage(), holder.ivImage, GetOption.getFullOption((int) getResources().getDimension(R.dimen.three)), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure only the spinner is hidden, and the image view keeps its
                        // current content.
                        holder.progress_bar.setVisibility(ProgressBar.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Fades the loaded icon from transparent to opaque over 450 ms, slowing
                        // toward the end.
                        AlphaAnimation fadeImage = new AlphaAnimation(0.0f, 1.0f);
                        fadeImage.setDuration(450);
                        fadeImage.setInterpolator(new DecelerateInterpolator());
                        holder.ivImage.startAnimation(fadeImage);
                        holder.progress_bar.setVisibility(ProgressBar.GONE);
                    }
                });
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
            return new ViewHolder(v);
        }
    }

}
