/*
 * Runs one test that starts a local PortalServer from the stub.port and stub.data system
 * properties, points three API URLs at it over http and builds MainActivity through setup. It then
 * pumps the main looper until the first visible RecyclerView holds at least three rows, or gives
 * up. After a fixed extra wait it prints the toolbar title, the tab names and the texts of each
 * row, and renders the decor view into a PNG. The server is stopped in finally whether the run
 * passes or fails.
 */
package com.org.AmarUjala.news.nineapp;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.org.AmarUjala.news.nineapp.Utility.API;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (Controller from the manifest, then the launcher
 * MainActivity) against the servers' stand-in on stubs/data, prints what the home screen shows and
 * saves a screenshot to target/home.png. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // new File throws NullPointerException if stub.data is not set.
        PortalServer server = PortalServer.start(Integer.getInteger("stub.port"), new File(System.getProperty("stub.data")));
        try {
            // The SSO fields are the app's settings: the stand-in serves them over http.
            API.LoginUrl = API.LoginUrl.replace("https:", "http:");
            API.Bookmark = API.Bookmark.replace("https:", "http:");
            API.Unbookmark = API.Unbookmark.replace("https:", "http:");
            // Granted before setup so the activity already has network permissions when it starts
            // loading.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View decor = activity.getWindow().getDecorView();
            RecyclerView rows = null;
            // At most 300 rounds, each advancing the looper clock 50 ms and sleeping 20 ms of real
            // time so background loads can progress. That is 15 s of looper time and about 6 s of
            // sleep. The list is looked up again each round, as a different one may be showing by
            // then.
            for (int i = 0; i < 300 && (rows == null || rows.getChildCount() < 3); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                rows = firstRows(decor);
            }
            // Forty more rounds, 2 s of looper time and 0.8 s of sleep, for late callbacks after
            // the rows appear.
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
            StringBuilder names = new StringBuilder("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                names.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            }
            System.out.println(names);
            // rows is null if no visible list was found in time, and it may hold fewer than three
            // rows if the wait ran out.
            if (rows != null) {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    ArrayList<String> texts = new ArrayList<>();
                    texts(rows.getChildAt(i), texts);
                    System.out.println("Row " + i + ": " + texts);
                }
            }
            // Measured and laid out again at the current size so the drawing reflects changes made
            // during the waits. createBitmap throws if the decor has zero width or height.
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** The rows of the page on screen: the first shown RecyclerView. */
    private static RecyclerView firstRows(View view) {
        // Depth-first, parent before children, so an outer list wins over one nested in it. A list
        // must be shown, have width and not sit left of its parent's origin.
        if (view instanceof RecyclerView && view.isShown() && view.getWidth() > 0 && view.getLeft() >= 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstRows(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, ArrayList<String> out) {
        // Visibility is checked only on the TextView itself, and a ViewGroup is searched even when
        // hidden. Subclasses such as buttons count, and empty texts are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
