/*
 * Base for the Robolectric tests: before each test it points data at a fresh temporary folder,
 * switches three API URLs from https to http, grants network permissions and starts a PortalServer
 * on that folder, and after each test it stops the server. Static helpers build feed JSON in the
 * shape NewsParser reads (story, feed), write files under the data folder, host a fragment, turn
 * the network off, and pump the main looper so asynchronous answers reach the UI (waitUntil,
 * settle).
 */
package com.org.AmarUjala.news.nineapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.org.AmarUjala.news.nineapp.Utility.API;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import portal.PortalServer;

/** The servers' stand-in on each test's own data folder, and waiting for the app's background work. */
public abstract class TestPortal {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File data;
    protected PortalServer server;

    public interface Condition {
        boolean met();
    }

    @Before
    public void startPortal() throws IOException {
        data = folder.getRoot();
        // These API fields are static; replace changes every https: occurrence, and on later tests
        // in the same JVM they already hold http: and stay as they are.
        API.LoginUrl = API.LoginUrl.replace("https:", "http:");
        API.Bookmark = API.Bookmark.replace("https:", "http:");
        API.Unbookmark = API.Unbookmark.replace("https:", "http:");
        // Granted so the app's checks for network access and connectivity state succeed under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The port comes from the stub.port system property; Integer.getInteger returns null when
        // it is not set.
        server = PortalServer.start(Integer.getInteger("stub.port"), data);
    }

    @After
    public void stopPortal() {
        server.stop();
    }

    /** A feed item in the shape NewsParser reads. */
    public static String story(String id, String type) {
        // Every field is a string, slide_count and duration included; the id is reused in the
        // headline, uniqueid, image, URL and Share_URL, so story("x1", "video") gives a URL ending
        // in /x1.
        return "{\"Hindi-Headline\":\"Headline " + id + "\",\"uniqueid\":\"" + id + "\",\"news_type\":\"" + type
                + "\",\"image\":\"http://img.news-portal.example/250x250/" + id + ".png\",\"Create-Date\":\"2026-12-01 10:00:00\""
                + ",\"category\":\"Desh\",\"URL\":\"http://www.news-portal.example/" + id + "\",\"Share_URL\":\"http://s.news-portal.example/"
                + id + "\",\"slide_count\":\"3\",\"duration\":\"01:00\"}";
    }

    public static String feed(String... stories) {
        // Items are joined with commas inside a news array; calling feed() with no stories gives
        // an empty array.
        StringBuilder json = new StringBuilder("{\"news\":[");
        for (int i = 0; i < stories.length; i++) {
            json.append(i > 0 ? "," : "").append(stories[i]);
        }
        return json.append("]}").toString();
    }

    /** Shows a fragment in a plain activity, as a screen of the app would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views exist as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Turns the device's network off, as Utility.checkIntenetConnectivity sees it. */
    public static void offline() {
        // A null active network makes getActiveNetworkInfo return null, which the app reads as
        // offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    public static void write(File data, String path, String text) throws IOException {
        File file = new File(data, path);
        // Parent folders are created so nested paths such as the slug path work; an existing file
        // is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (and its clock) until the condition holds, for 15 s at most. */
    public static void waitUntil(Condition condition) {
        // The deadline is measured in wall-clock time; the condition is tested first, so one
        // already met returns without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            // Each pass runs 20 ms of main-looper tasks and then sleeps 10 ms of real time, so
            // background threads can post their results.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets queued background work finish and its results reach the main thread. */
    public static void settle() {
        // Runs a fixed 30 passes, about 300 ms of real sleep and 600 ms of looper time, with no
        // condition to end early.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
