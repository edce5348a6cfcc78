/*
 * Robolectric tests that drive the story screens against a PortalServer reading JSON files from
 * each test's temporary data folder. setUp writes one plain story and two galleries, and each test
 * then opens MakeNavigation, MediaActivity or a feed adapter and checks what is shown or which
 * intent was started. Helpers build the launching intent (open), find the fragment in the content
 * container (shown), bind a single adapter row outside any screen (row, stories, bound) and take
 * the next started intent (next). Server answers arrive asynchronously, so checks on loaded
 * content come after waitUntil, which pumps the main looper.
 */
package com.org.AmarUjala.news.nineapp;

import static com.org.AmarUjala.news.nineapp.TestPortal.feed;
import static com.org.AmarUjala.news.nineapp.TestPortal.story;
import static com.org.AmarUjala.news.nineapp.TestPortal.waitUntil;
import static com.org.AmarUjala.news.nineapp.TestPortal.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.ocpsoft.pretty.time.PrettyTime;
import com.org.AmarUjala.news.nineapp.Adapter.CommanAdapter;
import com.org.AmarUjala.news.nineapp.Adapter.PhotoGallaryPageFragmentSliderAdapter;
import com.org.AmarUjala.news.nineapp.Adapter.PhotoGalleryAdapter;
import com.org.AmarUjala.news.nineapp.Adapter.Top_News_Adapter;
import com.org.AmarUjala.news.nineapp.Fragment.ContainDetailPageFragment;
import com.org.AmarUjala.news.nineapp.Fragment.PhotoGallerySliderFragmentActivity;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.NavDrawerItem;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.ucweb.union.ads.AdTracker;
import com.ucweb.union.ads.BannerAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Story page, slug, gallery slider and banner, media, share. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest extends TestPortal {
    /**
     * Folder path under the data folder where story JSON is written, with the story id appended as
     * the file name; the tests expect a page for id s1 to show what is written at NEWS plus s1.
     */
    static final String NEWS = "api.news-portal.example/v1/news/";

    /**
     * JUnit runs the superclass startPortal first, so data already points at this test's temporary
     * folder when these files are written.
     */
    @Before
    public void setUp() throws Exception {
        // The one related item has id r1 and type video; both values come back in the intent
        // started from the related list.
        write(data, NEWS + "s1", "{\"news\":{\"Hindi-Headline\":\"Story one\",\"uniqueid\":\"s1\",\"news_type\":\"story\",\"category\":\"Desh\","
                + "\"news_body\":\"<p>Body one</p>\",\"related_news\":[{\"Hindi-Headline\":\"Related\",\"uniqueid\":\"r1\","
                + "\"news_type\":\"video\",\"image\":\"http://img.news-portal.example/r1.png\",\"URL\":\"http://www.news-portal.example/r1\"}]}}");
        // g1 has three photos for the counter and arrow test, and g2 has two for the two-page
        // arrow test.
        write(data, NEWS + "g1", gallery(3));
        write(data, NEWS + "g2", gallery(2));
    }

    /**
     * Joins the photo objects with a comma before every one after the first; gallery(2) yields
     * entries named Photo 1 and Photo 2, and gallery(0) yields an empty gallery array.
     */
    static String gallery(int photos) {
        StringBuilder gallery = new StringBuilder();
        for (int i = 1; i <= photos; i++) {
            gallery.append(i > 1 ? "," : "").append("{\"Gallery_Hindi_Name\":\"Photo ").append(i).append("\",\"Gallery_File\":\"http://img.news-portal.example/g.png\",\"Photo_Description\":\"About\"}");
        }
        return "{\"news\":{\"Hindi-Headline\":\"Gallery\",\"category\":\"Photos\",\"gallery\":[" + gallery + "]}}";
    }

    /**
     * The class_id and sharelink extras are added only when classId is non-null; the slug tests
     * pass null so the page has to look the id up first. setup() takes the activity through
     * create, start, resume and visible.
     */
    static MakeNavigation open(String uniqueID, String classId, String share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeNavigation.class).putExtra("uniqueID", uniqueID);
        if (classId != null) {
            intent.putExtra("class_id", classId).putExtra("sharelink", share);
        }
        return Robolectric.buildActivity(MakeNavigation.class, intent).setup().get();
    }

    static Fragment shown(FragmentActivity activity) {
        // The fragment currently placed in the page's content container, or null if none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** A row of the category feed, bound as CommanAdapter binds it. */
    static RecyclerView.ViewHolder row(String type) {
        // The default is the same creation time story() writes, so the replace in stories() leaves
        // the item unchanged.
        return row(type, "2026-12-01 10:00:00");
    }

    static RecyclerView.ViewHolder row(String type, String date) {
        // A fresh activity per row, so each row gets its own context and click target.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommanAdapter adapter = new CommanAdapter(activity, activity);
        // Two stories, x0 of type story and x1 of the given type; position 1 is bound, which is
        // why the video and share tests expect links ending in x1.
        adapter.set(stories(date, "story", type));
        return bound(adapter, 1);
    }

    /** Stories "x0", "x1"… of these types, all created at that date. */
    static ArrayList<NewsStory> stories(String date, String... types) {
        String[] items = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            // Ids follow the index, so types {"story","video"} give x0 and x1, each with its
            // creation time swapped for the given date.
            items[i] = story("x" + i, types[i]).replace("2026-12-01 10:00:00", date);
        }
        return NewsParser.parse(feed(items));
    }

    /** The row at that position, bound as its list binds it. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder bound(RecyclerView.Adapter adapter, int position) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A real RecyclerView with a layout manager gives createViewHolder a parent to inflate the
        // row against.
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        // The view type comes from the adapter for that position, so the holder is the one the
        // adapter would build for it in a live list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static Intent next() {
        // Removes and returns the oldest started intent not yet read, or null when there is none;
        // each call therefore consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeRowOpensItsStoryWithHeadlineBodyAndRelatedStories() {
        // Breaking news is disabled, and the tab bar has one tab whose feed holds story s1 only.
        write2("api.news.example/v1/breaking-news", "{\"news\":[{\"status\":\"disable\"}]}");
        write2("api.news-portal.example/v1/menu/mobile-tab-bar", "{\"items\":[{\"titles\":\"Top\",\"link\":\"http://api.news-portal.example/v1/recentnews/top\"}]}");
        write2("api.news-portal.example/v1/recentnews/top", feed(story("s1", "story")));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView[] rows = new RecyclerView[1];
        // The one-element array lets the lambda store the list it finds; the wait ends once the
        // list exists and has at least one row.
        waitUntil(() -> (rows[0] = (RecyclerView) home.get().findViewById(R.id.cardList)) != null && rows[0].getChildCount() > 0);
        rows[0].getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(MakeNavigation.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("uniqueID"));
        assertEquals("story", intent.getStringExtra("class_id"));
        // As on a phone, the home screen stops before the story's answer reaches the main thread.
        RequestQueue queue = CustomVolley.getInstance(home.get()).getRequestQueue();
        // Stopping the Volley queue holds the story request until the home activity has paused and
        // stopped, and start() then lets it run.
        queue.stop();
        home.pause();
        MakeNavigation page = Robolectric.buildActivity(MakeNavigation.class, intent).setup().get();
        home.stop();
        queue.start();
        assertTrue(shown(page) instanceof ContainDetailPageFragment);
        TextView headline = (TextView) page.findViewById(R.id.detail_headline);
        waitUntil(() -> headline.getText().length() > 0);
        assertEquals("Story one", headline.getText().toString());
        // getLastLoadData records what was passed to loadData, so the raw HTML body is compared
        // unchanged.
        assertEquals("<p>Body one</p>", shadowOf((WebView) page.findViewById(R.id.detail_body)).getLastLoadData().data);
        ListView related = (ListView) page.findViewById(R.id.related_list);
        // The adapter reports two rows for the single related item, and position 1 is the one
        // carrying r1.
        assertEquals(2, related.getAdapter().getCount());
        related.performItemClick(null, 1, 1);
        Intent relatedIntent = next();
        assertEquals("r1", relatedIntent.getStringExtra("uniqueID"));
        assertEquals("video", relatedIntent.getStringExtra("class_id"));
    }

    @Test
    public void slugLookupShowsTheStoryOfItsType() {
        // The slug answer gives the real id g1 and the type photo-gallery, which decides which
        // fragment the page shows.
        write2("api.news-portal.example/v1/newsbyslug/gal", "{\"status\":\"Success\",\"news\":{\"unique_id\":\"g1\",\"news_type\":\"photo-gallery\",\"share_url\":\"http://s/g1\"}}");
        MakeNavigation page = open("gal", null, null);
        waitUntil(() -> shown(page) instanceof PhotoGallerySliderFragmentActivity);
        assertEquals("g1", shown(page).getArguments().getString("uniqueID"));
        // The lookup is recorded as a POST to the slug path with a trailing slash.
        assertTrue(server.requests.contains("POST http://api.news-portal.example/v1/newsbyslug/gal/"));
        // After a slug lookup, Up starts the home screen and also finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void slugLookupOpensTheHomeScreenForAnyOtherStatus() {
        // Any status other than the success answer above sends the page back to the home screen.
        write2("api.news-portal.example/v1/newsbyslug/old", "{\"status\":\"failure\"}");
        MakeNavigation page = open("old", null, null);
        waitUntil(page::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void slugLookupOfflineSaysSoAndFinishes() {
        // With no active network the page shows a toast and finishes before sending any request,
        // so the server records none.
        TestPortal.offline();
        MakeNavigation page = open("any", null, null);
        assertTrue(page.isFinishing());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
    }

    /**
     * Wraps the checked IOException so test methods without a throws clause can write files.
     */
    void write2(String path, String json) {
        try {
            write(data, path, json);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void gallerySliderPagesWithCounterArrowsAndBanner() {
        MakeNavigation page = open("g1", "photo-gallery", "http://s/g1");
        ViewPager pager = (ViewPager) page.findViewById(R.id.headerView_pager_gallery_slider);
        // The pager adapter is set only once the gallery answer arrives.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Three photos in g1 give a total of /3, while the current-page counter is one-based:
        // pager index 1 shows 2.
        assertEquals("/3", ((TextView) page.findViewById(R.id.total_page)).getText().toString());
        View left = page.findViewById(R.id.ibLeft), right = page.findViewById(R.id.ibRight);
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) page.findViewById(R.id.current_page)).getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        right.performClick();
        // Two right clicks reach index 2, the last page, and the right arrow hides there.
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        // Two left clicks return to index 0, where the left arrow hides.
        left.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, left.getVisibility());
        BannerAdView banner = (BannerAdView) pager.getChildAt(0).findViewById(R.id.adView);
        // The banner in the first page is filled asynchronously with one child whose first text
        // reads Ad.
        waitUntil(() -> banner.getChildCount() == 1);
        assertEquals("Ad", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getText().toString());
        assertTrue(AdTracker.counts.get("ad_show|YOUR_BANNER_PUB_ID|union") > 0);
    }

    @Test
    public void gallerySliderClosesItsDialogWhenTheStoryFailsOrHasNoPhotos() {
        // g3 has no gallery array, while missing has no file at all; in both cases the progress
        // dialog must be dismissed.
        write2(NEWS + "g3", "{\"news\":{\"Hindi-Headline\":\"Gallery\",\"category\":\"Photos\"}}");
        for (String id : new String[] {"missing", "g3"}) {
            open(id, "photo-gallery", "http://s/" + id);
            // Captured per pass, so each wait checks the dialog opened by that pass.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitUntil(() -> !progress.isShowing());
        }
    }

    @Test
    public void gallerySliderOfTwoPagesShowsTheArrowBackEachWay() {
        MakeNavigation page = open("g2", "photo-gallery", "http://s/g2");
        ViewPager pager = (ViewPager) page.findViewById(R.id.headerView_pager_gallery_slider);
        waitUntil(() -> pager.getAdapter() != null);
        View left = page.findViewById(R.id.ibLeft), right = page.findViewById(R.id.ibRight);
        // With two pages one right click already reaches the last page, so both arrows flip at
        // once and flip back on one left click.
        right.performClick();
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void galleryPagesShortenTheirTimeAgo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = org.robolectric.shadows.ShadowSystem.currentTimeMillis(); // the clock DateUtils reads here
        // The first time is an hour in the future and is expected as 0 min ago; the others sit 5
        // seconds past 5 minutes, 1 hour and 3 hours, so each lands past its whole-unit boundary,
        // e.g. now minus 3,605,000 ms reads 1 hrs ago.
        long[] times = {System.currentTimeMillis() + 3600000, now - 5 * 60000 - 5000, now - 3600000 - 5000, now - 3 * 3600000 - 5000};
        String[] expected = {"0 min ago", "5 min ago", "1 hrs ago", "3 hrs ago"};
        ArrayList<NavDrawerItem> items = new ArrayList<>();
        for (long time : times) {
            NavDrawerItem item = new NavDrawerItem();
            item.setGalleryTime(format.format(new Date(time)));
            item.setGalleryImage("http://img.news-portal.example/g.png");
            items.add(item);
        }
        // The category passed here, Cat, is shown on every page.
        PhotoGallaryPageFragmentSliderAdapter adapter = new PhotoGallaryPageFragmentSliderAdapter(activity, items, null, null, "Cat");
        ViewPager pager = new ViewPager(activity);
        for (int i = 0; i < times.length; i++) {
            // instantiateItem returns the page View, so its text fields can be read without laying
            // out the pager.
            View pageView = (View) adapter.instantiateItem(pager, i);
            assertEquals(expected[i], ((TextView) pageView.findViewById(R.id.updated_date_slider)).getText().toString());
            assertEquals("Cat", ((TextView) pageView.findViewById(R.id.cat_title_slider)).getText().toString());
        }
    }

    @Test
    public void feedRowsReadTheirTimeOnTheTwentyFourHourClock() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow at 12:30 in 24-hour form; read with a 12-hour pattern it would become 00:30,
        // twelve hours off, and PrettyTime would give a different phrase than expected.
        String noon = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 12:30:00";
        String expected = new PrettyTime().format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(noon));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (String type : new String[] {"story", "video", "photo-gallery", "feature-story"}) {
            rows.add(row(type, noon));
        }
        // Globals.Status is static, so this value stays set for later tests run in the same JVM.
        Globals.Status = "disable";
        Top_News_Adapter top = new Top_News_Adapter(activity, activity);
        // Both rows of the top list, positions 0 and 1, are checked.
        top.set(stories(noon, "story", "story"));
        rows.add(bound(top, 0));
        rows.add(bound(top, 1));
        for (String type : new String[] {"photo-gallery", "video"}) {
            PhotoGalleryAdapter gallery = new PhotoGalleryAdapter(activity, activity);
            gallery.set(stories(noon, type));
            rows.add(bound(gallery, 0));
        }
        for (RecyclerView.ViewHolder row : rows) {
            // The holder's class name is the failure message, so a mismatch names the row type
            // that read the time wrongly.
            assertEquals(row.getClass().getSimpleName(), expected, ((TextView) row.itemView.findViewById(R.id.updateTime)).getText().toString());
        }
    }

    static MediaActivity media(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class).putExtras(extras);
        // Only created and started, not resumed, so an activity that finishes in onCreate can
        // still be inspected.
        return Robolectric.buildActivity(MediaActivity.class, intent).create().start().get();
    }

    @Test
    public void videoRowOpensTheMediaViewerOnItsPage() {
        row("video").itemView.performClick();
        Intent intent = next();
        // Clicking the video row sends mediatype 3 and viewtype 1, and the viewer then loads the
        // row's own page URL in its web view.
        assertEquals(3, intent.getIntExtra("mediatype", 0));
        assertEquals(1, intent.getIntExtra("viewtype", 0));
        MediaActivity viewer = media(intent);
        WebView web = (WebView) viewer.findViewById(R.id.webViewMedia);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://www.news-portal.example/x1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mediaViewerShowsWebVideoImageAndButtons() throws Exception {
        MediaActivity web = media(new Intent().putExtra("mediatype", 4).putExtra("path", "http://www.news-portal.example/p")
                .putExtra("button1link", "http://a").putExtra("button2link", "http://b").putExtra("button2Text", "Watch"));
        assertEquals("http://www.news-portal.example/p", shadowOf((WebView) web.findViewById(R.id.webViewMedia)).getLastLoadedUrl());
        // Without a button1Text extra the first button keeps the label Open, while button2Text
        // sets the second to Watch.
        assertEquals("Open", ((Button) web.findViewById(R.id.touch)).getText().toString());
        assertEquals("Watch", ((Button) web.findViewById(R.id.video_touchbutton)).getText().toString());
        web.findViewById(R.id.video_touchbutton).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The second button opens button2link as an ACTION_VIEW intent.
        assertEquals("http://b", link.getDataString());
        MediaActivity video = media(new Intent().putExtra("mediatype", 5).putExtra("path", "/sdcard/v.mp4").putExtra("viewtype", 1));
        VideoView videoView = (VideoView) video.findViewById(R.id.videoViewMedia);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals("/sdcard/v.mp4", shadowOf(videoView).getVideoPath());
        File png = folder.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4×3 PNG is written so the image viewer's drawable width can be checked against 4.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaActivity image = media(new Intent().putExtra("mediatype", 6).putExtra("path", png.getPath()).putExtra("viewtype", 2));
        ImageView imageView = (ImageView) image.findViewById(R.id.imageViewMedia);
        assertEquals(4, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
        // A mediatype with no matching view here makes the viewer finish.
        assertTrue(media(new Intent().putExtra("mediatype", 9)).isFinishing());
    }

    @Test
    public void shareSendsThePermalinkFromARowAndTheShareUrlFromTheMenu() {
        row("story").itemView.findViewById(R.id.share).performClick();
        Intent fromRow = next();
        assertEquals(Intent.ACTION_SEND, fromRow.getAction());
        assertEquals("text/plain", fromRow.getType());
        // The row shares the story's URL field, not its Share_URL, in a plain-text ACTION_SEND.
        assertEquals("http://www.news-portal.example/x1", fromRow.getStringExtra(Intent.EXTRA_TEXT));
        MakeNavigation page = open("s1", "story", "http://s/s1");
        shadowOf(page).clickMenuItem(R.id.share);
        // The page menu instead shares the sharelink extra given when the page was opened.
        assertEquals("http://s/s1", next().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
        // For a page opened with a class_id, Up only finishes it and starts nothing, unlike the
        // slug lookup case.
        assertNull(next());
    }
}
