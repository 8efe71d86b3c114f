/*
 * Drives HomeActivity under Robolectric against a local studio server built from the apps file.
 * Each test points Constant.BASE_URL at that server, launches the activity and then advances the
 * main looper, because the splash timer, ad loads and network replies only arrive as posted or
 * delayed work. The tests cover the splash, the more-apps list online, offline and on a failing
 * server, the ad-gated start button and the links.
 */
package com.solravan.picart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StudioServer server;
    /**
     * The Robolectric application, used as the Context for preferences, connectivity and the ad
     * model.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the real address is read back through
        // url().
        server = new StudioServer(new File("stubs/studio/apps.txt"), 0);
        // This must happen before any launch; the field is static, so without it a value from an
        // earlier test would carry over.
        Constant.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static HomeActivity launch() {
        // setup runs create, start and resume, so views exist on return, but work posted with a
        // delay has not run yet.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Polls at most 60 times at 50 ms, about 3 s, idling the main looper each round so replies
     * from background threads are delivered. It returns quietly on timeout, so callers assert
     * afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void offline(Context context) {
        // A null active network makes NetworkConnection.hasConnection return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String started(HomeActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void startShowsTheSplashThenTheBottomBar() {
        // The static ad model read by later tests lives on this Application class.
        assertTrue(app instanceof Application);
        HomeActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomview).getVisibility());
        // Five seconds of looper time covers the splash delay.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomview).getVisibility());
    }

    // The more-apps list

    @Test
    public void onlineListShowsTheServersAppsAndCachesTheBody() throws Exception {
        HomeActivity activity = launch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.recentrecyclerview);
        // Waits for three bound rows and a settled layout, so findViewHolderForAdapterPosition
        // returns holders instead of null.
        waitFor(() -> list.getChildCount() == 3 && !list.isLayoutRequested());
        String[] titles = {"Red Sketch", "Blue Frames", "Yellow Stickers"};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            waitFor(() -> row.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());
            assertNotNull(((ImageView) row.findViewById(R.id.ivImage)).getDrawable());
        }
        // The fetched body is kept under "res"; the prefix shows each icon URL points at this
        // server.
        String body = SecurePreferences.getPreference("res", null, app);
        assertTrue(body, body.startsWith("{\"data\":[{\"name\":\"Red Sketch\",\"icon\":\"" + server.url() + "red.png\""));

        // Row 1 is Blue Frames, whose click opens its store link as a VIEW intent.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=example.studio.blueframes", started(activity));
    }

    @Test
    public void offlineListReplaysTheCachedBody() {
        // Offline, the list can only come from the cached "res" body; with none, no adapter is set
        // at all.
        offline(app);
        RecyclerView empty = launch().findViewById(R.id.recentrecyclerview);
        assertNull(empty.getAdapter());

        // The second entry lacks applink, so the whole cached body is rejected and the list still
        // gets no adapter.
        SecurePreferences.setPreference("res", "{\"data\":[{\"name\":\"A\",\"icon\":\"\",\"applink\":\"a\"},{\"name\":\"B\",\"icon\":\"\"}]}", app);
        RecyclerView missingLink = launch().findViewById(R.id.recentrecyclerview);
        assertNull(missingLink.getAdapter());

        SecurePreferences.setPreference("res", "{\"data\":[{\"name\":\"A\",\"icon\":\"\",\"applink\":\"a\"},{\"name\":\"B\",\"icon\":\"\",\"applink\":\"b\"}]}", app);
        // Each launch is a new activity and reads the cache again.
        RecyclerView cached = launch().findViewById(R.id.recentrecyclerview);
        assertEquals(2, cached.getAdapter().getItemCount());
    }

    @Test
    public void failingServerGetsThreeRetries() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Answers every path with 500 and no body (-1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        Constant.BASE_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        HomeActivity activity = launch();
        // A fifth request never arrives, so this always runs the full wait of about 3 s.
        waitFor(() -> requests.get() > 4);
        failing.stop(0);
        // Four requests are the first try plus three retries; after them the screen stays open
        // with no adapter.
        assertEquals(4, requests.get());
        assertFalse(activity.isFinishing());
        assertNull(((RecyclerView) activity.findViewById(R.id.recentrecyclerview)).getAdapter());
    }

    // The home screen's controls

    @Test
    public void startButtonOpensMainActivityThroughALoadedAd() {
        // Right after setup no ad has loaded, so the click goes straight to MainActivity and
        // closes the home screen.
        HomeActivity noAd = launch();
        noAd.findViewById(R.id.btn1demera).performClick();
        assertEquals(MainActivity.class.getName(), started(noAd));
        assertTrue(noAd.isFinishing());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity withAd = controller.get();
        // One second lets the ad load finish, so this click shows the ad instead.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        withAd.findViewById(R.id.btn1demera).performClick();
        assertTrue(Constant.startClick);
        assertEquals(MainActivity.class.getName(), started(withAd));
        assertFalse(withAd.isFinishing());
        // Showing used up the ad; the reload started after it closed completes a second later.
        assertFalse(Application.interstitialAdMobModel.mInterstitialAd.isLoaded());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Application.interstitialAdMobModel.mInterstitialAd.isLoaded());
        // Pausing the screen clears startClick.
        controller.pause();
        assertFalse(Constant.startClick);
    }

    @Test
    public void modelShowsOnlyALoadedAdAndReloadsAfterItCloses() {
        InterstitialAdMobModel model = new InterstitialAdMobModel(app);
        // With nothing loaded yet, this call shows nothing; a load completes one second later.
        model.showInterstitialAd();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(model.mInterstitialAd.isLoaded());
        // Now the loaded ad is shown and closed at once, leaving none until the reload finishes.
        model.showInterstitialAd();
        ShadowLooper.idleMainLooper();
        assertFalse(model.mInterstitialAd.isLoaded());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(model.mInterstitialAd.isLoaded());
    }

    @Test
    public void moreAppsOpensTheStudiosStorePage() {
        HomeActivity activity = launch();
        activity.findViewById(R.id.txtmoreapp).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=Sample+Studio", started(activity));
    }

    @Test
    public void privacyPolicyOpensThePageOrToastsWhenNothingCanOpenIt() {
        HomeActivity activity = launch();
        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        // The page's host is fixed, not BASE_URL, which this test pointed at the local server.
        assertEquals(Intent.ACTION_VIEW + " http://www.studio.example/privacy_policy.html", started(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        // From here an intent that no activity resolves makes startActivity throw, which the
        // screen reports as a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        // The expected text begins with a space, as the message does.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
