/*
 * Tests the ad mediation library under Robolectric: AdLoader handing a load to its adapter and
 * counting tracker events, three adapters turning their SDK callbacks and error codes into
 * AdLoadListener calls and AdError values, BeaconSender, ClickHandler and AdModel's JSON parsing.
 * Events records every callback it gets, and ScriptedAdapter keeps the listener a loader passes it
 * so a test can fire callbacks by hand. Counts are read from the static AdTracker.counts map,
 * whose keys have the form event|publisher|platform, and the map is shared by all tests. For that
 * reason each test that counts uses its own publisher value, pub-1 or pub-2, so its keys don't mix
 * with another test's.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.org.AmarUjala.news.nineapp.TestPortal;
import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.ads.mediation.adapter.AdMobAdapter;
import com.ucweb.union.ads.mediation.adapter.FacebookAdapter;
import com.ucweb.union.ads.mediation.adapter.UnionAdapter;
import com.ucweb.union.ads.mediation.api.AdAdapter;
import com.ucweb.union.ads.mediation.api.AdLoadListener;
import com.ucweb.union.ads.mediation.api.AdSource;
import com.ucweb.union.ads.mediation.loader.AdLoader;
import com.ucweb.union.ads.union.UnionAdListener;
import com.ucweb.union.ads.union.action.BeaconSender;
import com.ucweb.union.ads.union.action.ClickHandler;
import com.ucweb.union.ads.union.model.AdData;
import com.ucweb.union.ads.union.model.AdModel;
import com.ucweb.union.base.settings.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdLoader with its adapters, beacons, click handling and AdModel. */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest extends TestPortal {
    /** Records the events a load reports, with whether each came on the main thread. */
    static class Events implements AdLoadListener {
        final List<String> seen = new ArrayList<>();
        /**
         * Overwritten by each onAdError, so it holds only the latest error.
         */
        AdError error;
        AdSource source;

        void add(String event, AdSource source) {
            this.source = source;
            // On a plain Java thread Looper.myLooper() is null, which never equals the main
            // looper, so such a call gets the suffix.
            seen.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@worker"));
        }

        @Override public void onAdLoaded(AdSource s) { add("loaded", s); }
        @Override public void onAdShow(AdSource s) { add("show", s); }
        @Override public void onClicked(AdSource s) { add("click", s); }
        @Override public void onClosed(AdSource s) { add("close", s); }
        @Override public void onAdError(AdSource s, AdError e) { error = e; add("error", s); }
    }

    /** An adapter whose source reports what the test tells it to. */
    static class ScriptedAdapter implements AdAdapter {
        /**
         * Null until loadAd runs, and this adapter never calls it itself; the test drives every
         * event through it.
         */
        AdLoadListener listener;
        @Override public String getPlatformName() { return "scripted"; }
        @Override public android.view.ViewGroup getView() { return null; }
        @Override public void loadAd(AdLoadListener l, Context c, AdConfig config, AppSettings s) { listener = l; }
    }

    static int count(String key) {
        Integer n = AdTracker.counts.get(key);
        // A key that was never counted reads as 0 rather than failing on unboxing a null Integer.
        return n == null ? 0 : n;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class's own fields, so a field inherited from
        // a superclass throws NoSuchFieldException here.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void readmeExampleLoadsAUnionBanner() {
        Context context = RuntimeEnvironment.getApplication();
        final FrameLayout container = new FrameLayout(context);
        AdLoader loader = new AdLoader(context);
        loader.adapter = new UnionAdapter();
        loader.adConfig = new AdConfig().put("id", "banner-1");
        loader.appSettings = new AppSettings().set(101, "pub-1");
        loader.adListener = new AdLoadListener() {
            @Override public void onAdLoaded(AdSource source) { container.addView(source.getView()); }
            @Override public void onAdShow(AdSource source) { }
            @Override public void onClicked(AdSource source) { }
            @Override public void onAdError(AdSource source, AdError error) { }
            @Override public void onClosed(AdSource source) { }
        };
        loader.load();
        // The load goes through UnionAdapter and reaches the container only once onAdLoaded adds
        // the ad's view. The show count is then awaited rather than asserted at once, while send
        // and receive must already be 1.
        waitUntil(() -> container.getChildCount() == 1);
        assertEquals(1, count("ad_send|pub-1|union"));
        assertEquals(1, count("ad_receive|pub-1|union"));
        waitUntil(() -> count("ad_show|pub-1|union") == 1);
    }

    @Test
    public void loadWithoutAnAdapterReportsAnInternalError() {
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication());
        int counted = AdTracker.counts.size();
        // The first load has neither adapter nor listener and must not throw. The second, with a
        // listener, must report INTERNAL_ERROR with a null source, and neither may add a tracker
        // key.
        loader.load();
        Events events = new Events();
        loader.adListener = events;
        loader.load();
        assertEquals(Collections.singletonList("error"), events.seen);
        assertSame(AdError.INTERNAL_ERROR, events.error);
        assertNull(events.source);
        assertEquals(counted, AdTracker.counts.size());
    }

    @Test
    public void loadTracksEventsAndForwardsCloseToTheCurrentListener() {
        ScriptedAdapter adapter = new ScriptedAdapter();
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication());
        Events first = new Events(), later = new Events();
        loader.adapter = adapter;
        loader.appSettings = new AppSettings().set(101, "pub-2");
        loader.adListener = first;
        loader.load();
        assertEquals(1, count("ad_send|pub-2|scripted"));
        // Callbacks fired straight from the test thread, which is the main looper under
        // Robolectric, so no "@worker" suffix is expected.
        adapter.listener.onAdLoaded(adapter);
        adapter.listener.onAdShow(adapter);
        adapter.listener.onClicked(adapter);
        adapter.listener.onAdError(adapter, AdError.NO_FILL);
        // The close comes after adListener is swapped, and the test expects it at later, not
        // first. The loader must therefore read the field when the event arrives rather than keep
        // the listener it had at load.
        loader.adListener = later;
        adapter.listener.onClosed(adapter);
        assertEquals(Arrays.asList("loaded", "show", "click", "error"), first.seen);
        assertEquals(Collections.singletonList("close"), later.seen);
        assertEquals(1, count("ad_receive|pub-2|scripted"));
        assertEquals(1, count("ad_show|pub-2|scripted"));
        assertEquals(1, count("user_click|pub-2|scripted"));
        // Exactly four keys for pub-2/scripted: send, receive, show and click. So neither the
        // error nor the close may add a tracker key.
        assertEquals(4, AdTracker.counts.keySet().stream().filter(k -> k.endsWith("|pub-2|scripted")).count());
    }

    @Test
    public void unionAdapterDeliversErrorsOnTheMainThread() throws Exception {
        UnionAdapter adapter = new UnionAdapter();
        Events events = new Events();
        adapter.loadAd(events, RuntimeEnvironment.getApplication(), new AdConfig().put("id", "u"), new AppSettings());
        // UnionAdapter reports loaded and then show without the test firing anything.
        waitUntil(() -> events.seen.equals(Arrays.asList("loaded", "show")));
        // Reaches the UnionAdListener stored in the private unionView field of the adapter, so the
        // test can raise Union errors directly.
        UnionAdListener union = (UnionAdListener) field(field(adapter, "unionView"), "listener");
        union.onError(AdError.NETWORK_ERROR);
        // This error is raised on a separate thread. Both errors must still appear as plain
        // "error", so the adapter has to post them to the main looper; join and settle let that
        // posted call run before the check.
        Thread worker = new Thread(() -> union.onError(AdError.NO_FILL));
        worker.start();
        worker.join();
        settle();
        assertEquals(Arrays.asList("loaded", "show", "error", "error"), events.seen);
        assertSame(AdError.NO_FILL, events.error);
        Events unset = new Events();
        // A null config is expected to fail at once with INTERNAL_ERROR, asserted with no wait in
        // between.
        new UnionAdapter().loadAd(unset, RuntimeEnvironment.getApplication(), null, new AppSettings());
        assertEquals(Collections.singletonList("error"), unset.seen);
        assertSame(AdError.INTERNAL_ERROR, unset.error);
    }

    @Test
    public void adMobAdapterMapsItsFailureCodes() throws Exception {
        AdMobAdapter adapter = new AdMobAdapter();
        Events events = new Events();
        adapter.loadAd(events, RuntimeEnvironment.getApplication(), new AdConfig().put("id", "ca-app-pub-1/2"), new AppSettings().set(102, "device-1"));
        com.google.android.gms.ads.AdListener admob = ((com.google.android.gms.ads.AdView) adapter.getView()).getAdListener();
        int[] codes = {com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR, com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL,
                com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR, com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST};
        // Pairs line up by index; both INTERNAL_ERROR and INVALID_REQUEST fold into
        // AdError.INTERNAL_ERROR.
        AdError[] expected = {AdError.NETWORK_ERROR, AdError.NO_FILL, AdError.INTERNAL_ERROR, AdError.INTERNAL_ERROR};
        for (int i = 0; i < codes.length; i++) {
            admob.onAdFailedToLoad(codes[i]);
            assertSame(expected[i], events.error);
        }
        admob.onAdLoaded();
        admob.onAdOpened();
        admob.onAdClosed();
        // Three AdMob callbacks are expected to yield four events after the four errors, so one of
        // them reports two.
        assertEquals(Arrays.asList("error", "error", "error", "error", "loaded", "show", "click", "close"), events.seen);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void facebookAdapterTranslatesErrorsAndRegistersTheTestDevice() throws Exception {
        FacebookAdapter adapter = new FacebookAdapter();
        Events events = new Events();
        adapter.loadAd(events, RuntimeEnvironment.getApplication(), new AdConfig().put("id", "fb-1"), new AppSettings().set(102, "hash-1"));
        // The Facebook AdView stub fails its loadAd at once with code 1000 and "Network Error",
        // and the adapter is expected to turn 1000 into 1002 while keeping the message.
        assertEquals(1002, events.error.getErrorCode());
        assertEquals("Network Error", events.error.getErrorMessage());
        java.lang.reflect.Field devices = com.facebook.ads.AdSettings.class.getDeclaredField("testDevices");
        devices.setAccessible(true);
        // Checks that the value set under 102 reached AdSettings.addTestDevice, by reading the
        // static set held by the stub.
        assertTrue(((Set<String>) devices.get(null)).contains("hash-1"));
        com.facebook.ads.AdListener facebook = (com.facebook.ads.AdListener) field(adapter.getView(), "adListener");
        // Each row pairs an SDK code with the AdError code expected from it, with the message
        // passed through unchanged; for example 2000 gives 1003 and message "m2000".
        int[][] mapping = {{1001, 1001}, {2000, 1003}, {2001, 1002}, {1000, 1002}};
        for (int[] pair : mapping) {
            // The ad argument is null, so the adapter must not need it.
            facebook.onError(null, new com.facebook.ads.AdError(pair[0], "m" + pair[0]));
            assertEquals(pair[1], events.error.getErrorCode());
            assertEquals("m" + pair[0], events.error.getErrorMessage());
        }
    }

    @Test
    public void beaconsAreSentOncePerUrlAndABadOneIsSkipped() throws Exception {
        BeaconSender.sendBeacons(null);
        BeaconSender.sendBeacons(new ArrayList<String>());
        // Null and empty lists must send nothing, and "::bad" must be skipped without stopping the
        // other URLs. Exactly two GETs are then expected, in list order.
        BeaconSender.sendBeacons(Arrays.asList("http://track.example/a?i=1", "::bad", "http://track.example/b"));
        waitUntil(() -> server.requests.size() == 2);
        assertEquals(Arrays.asList("GET http://track.example/a?i=1", "GET http://track.example/b"), server.requests);
    }

    static Intent click(String dest) {
        ClickHandler.handleClick(dest);
        // Robolectric gives null when no activity was started, and each call takes the intent it
        // returns off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void clickOpensTheFirstInstalledBrowserOfItsList() {
        // An empty destination starts no activity.
        assertNull(click(""));
        Intent plain = click("http://ad.example/x");
        assertEquals(Intent.ACTION_VIEW, plain.getAction());
        // With no listed browser installed, the intent names no package and falls to the system's
        // choice.
        assertNull(plain.getPackage());
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        for (String name : new String[]{"com.android.browser", "com.android.chrome"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // With both packages installed, com.android.chrome is chosen, so the handler's list ranks
        // it ahead of com.android.browser.
        Intent browser = click("http://ad.example/x");
        assertEquals("com.android.chrome", browser.getPackage());
        assertEquals("http://ad.example/x", browser.getDataString());
    }

    @Test
    public void adModelReadsItsIdAndTrackingUrls() throws Exception {
        AdData ad = AdModel.fromJson(new JSONObject().put("id", "ad-7")
                .put("tracking_urls", new JSONArray().put("http://t/1").put((Object) null).put("http://t/2")));
        assertEquals("ad-7", ad.getId());
        assertEquals(Arrays.asList("http://t/1", "http://t/2"), ad.getTrackingUrls());
        // JSON null for tracking_urls gives an empty list, but a missing key gives null; the id is
        // null when absent too.
        assertTrue(AdModel.fromJson(new JSONObject().put("tracking_urls", JSONObject.NULL)).getTrackingUrls().isEmpty());
        assertNull(AdModel.fromJson(new JSONObject()).getTrackingUrls());
        assertNull(AdModel.fromJson(new JSONObject()).getId());
    }
}
