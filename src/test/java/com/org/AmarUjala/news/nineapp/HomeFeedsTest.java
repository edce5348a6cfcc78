/*
 * Drives the home screen and its feed fragments against prepared feeds. setUp writes an eight-tab
 * tab bar, plus a two-story feed (story, then video) for every tab. Each page therefore shows two
 * rows unless a test replaces its feed. Helpers start MainActivity, host single fragments, find a
 * fragment's list, and bind one holder to see which class the adapter picks. Further tests cover
 * offline fallback to ActiveRecords, paging with retry and refresh, analytics hits read from the
 * log in dry-run mode, and the size cap on stored lists.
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

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.drivemode.android.typeface.TypefaceHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.org.AmarUjala.news.nineapp.Fragment.Comman;
import com.org.AmarUjala.news.nineapp.Fragment.HomePage;
import com.org.AmarUjala.news.nineapp.Fragment.PhotoGallery;
import com.org.AmarUjala.news.nineapp.Fragment.Top_News;
import com.org.AmarUjala.news.nineapp.Fragment.Trending_fragment;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemBreaking;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemFeature;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemNews;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemPhotogallery;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemSimple;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemTopFeature;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemVideo;
import com.org.AmarUjala.news.nineapp.HolderItem.Item_Top_Gallery;
import com.org.AmarUjala.news.nineapp.HolderItem.Item_Top_Video;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.HomePageRecordCategory;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.ucweb.union.ads.AdTracker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Start, home tabs, top news, category feed, trending, gallery feed, analytics. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest extends TestPortal {
    static final String API = "api.news-portal.example/v1/";
    /**
     * The order matters: homePagePicksEachTabsPageKind maps each index to a fragment class, and
     * the analytics test selects index 3, "World".
     */
    static final String[] TABS = {"Top", "India", "Trending", "World", "Sports", "Photos", "Videos", "Fun"};

    /**
     * Globals fields are static and outlive a single test, so Status is set again before each one.
     */
    @Before
    public void setUp() throws Exception {
        Globals.Status = "disable";
        StringBuilder tabs = new StringBuilder("{\"items\":[");
        for (int i = 0; i < TABS.length; i++) {
            tabs.append(i > 0 ? "," : "").append("{\"titles\":\"").append(TABS[i])
                    .append("\",\"link\":\"http://" + API + "recentnews/").append(TABS[i].toLowerCase()).append("\"}");
            write(data, API + "recentnews/" + TABS[i].toLowerCase(), feed(story(TABS[i] + "-1", "story"), story(TABS[i] + "-2", "video")));
        }
        // The array is closed only after the loop, and the result is served as the tab bar.
        write(data, API + "menu/mobile-tab-bar", tabs.append("]}").toString());
    }

    /**
     * The tab bar loads asynchronously, so this waits until the container holds HomePage and at
     * least one tab exists.
     */
    MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomePage
                && ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() > 0);
        return activity;
    }

    /**
     * Application start wires up the Controller singleton, the typeface helper and the ad
     * tracker's context. One tab appears per tab-bar item, in order, and the response is cached as
     * "tab_response".
     */
    @Test
    public void startSetsUpTheAppAndShowsOneTabPerTabBarItem() {
        Controller app = (Controller) RuntimeEnvironment.getApplication();
        assertSame(app, Controller.getInstance());
        assertNotNull(TypefaceHelper.getInstance());
        assertSame(app, AdTracker.applicationContext);
        TabLayout tabs = (TabLayout) startHome().findViewById(R.id.tabs);
        assertEquals(TABS.length, tabs.getTabCount());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], tabs.getTabAt(i).getText());
        }
        assertTrue(ActiveRecords.getRecordsString("tab_response").contains("\"Fun\""));
        assertNull(ShadowToast.getLatestToast());
        // With the cache removed and the network gone, a new MainActivity has nothing to build
        // tabs from and shows the no-connectivity toast.
        HomePageRecordCategory.deleteRecords("tab_response");
        TestPortal.offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(app.getString(R.string.ID_NOT_INTERNET_CONNECTIVITY_REQUIRED), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Top maps to Top_News, Trending to Trending_fragment, Photos and Videos to PhotoGallery, and
     * every other tab to Comman. Each page carries its tab name as "menu_name".
     */
    @Test
    public void homePagePicksEachTabsPageKind() {
        ViewPager pager = (ViewPager) startHome().findViewById(R.id.pagerCities);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        Class<?>[] kinds = {Top_News.class, Comman.class, Trending_fragment.class, Comman.class, Comman.class,
                PhotoGallery.class, PhotoGallery.class, Comman.class};
        for (int i = 0; i < kinds.length; i++) {
            Fragment page = pages.getItem(i);
            assertSame(kinds[i], page.getClass());
            assertEquals(TABS[i], page.getArguments().getString("menu_name"));
        }
        // Top's recent URL is the fixed breaking-news address, and its feature URL is its own tab
        // link. For India the feature URL swaps "recentnews" for "featurenews".
        assertEquals("http://api.news.example/v1/breaking-news", pages.getItem(0).getArguments().getString("menu_recent_url"));
        assertEquals("http://" + API + "recentnews/top", pages.getItem(0).getArguments().getString("feature_url"));
        assertEquals("http://" + API + "featurenews/india", pages.getItem(1).getArguments().getString("feature_url"));
    }

    /**
     * Returns the row count of the first page whose list with this id has rows, or 0 when none
     * does. Only pages the pager has created are its children.
     */
    static int pageRows(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rows = (RecyclerView) pager.getChildAt(i).findViewById(id);
            if (rows != null && rows.getAdapter().getItemCount() > 0) {
                return rows.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    /**
     * Opening drawer item 1 replaces the home page, and back restores it. Both page kinds must
     * fill again: rvDummy is Comman's list and cardList is Top_News's.
     */
    @Test
    public void homeTabsShowTheirFeedsAgainAfterAnotherScreenIsClosed() {
        MainActivity activity = startHome();
        waitUntil(() -> pageRows((ViewPager) activity.findViewById(R.id.pagerCities), R.id.rvDummy) == 2);
        activity.openDrawerItem(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        waitUntil(() -> pageRows((ViewPager) activity.findViewById(R.id.pagerCities), R.id.rvDummy) == 2
                && pageRows((ViewPager) activity.findViewById(R.id.pagerCities), R.id.cardList) == 2);
        // Their lists still refresh there.
        List<Fragment> pages = activity.getSupportFragmentManager().findFragmentById(R.id.container_body)
                .getChildFragmentManager().getFragments();
        // Keeps only the page kinds that are cast to a refresh listener below.
        pages.removeIf(page -> !(page instanceof Top_News || page instanceof Comman));
        for (Fragment page : pages) {
            ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        }
        TestPortal.settle();
        TestPortal.settle();
        for (Fragment page : pages) {
            // A refresh replaces the rows rather than appending, so the count stays at 2, and the
            // spinner must have stopped.
            assertEquals(2, rows(page).getAdapter().getItemCount());
            assertFalse(((SwipeRefreshLayout) page.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        }
    }

    RecyclerView rows(Fragment fragment) {
        // Comman keeps its rows in rvDummy; Top_News, Trending_fragment and PhotoGallery use
        // cardList.
        return (RecyclerView) fragment.getView().findViewById(fragment instanceof Comman ? R.id.rvDummy : R.id.cardList);
    }

    /**
     * Creates and binds a holder outside layout and returns its class; the position must be below
     * the adapter's item count.
     */
    Class<?> holderAt(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.getClass();
    }

    Top_News topNews() throws InterruptedException {
        Top_News top = Top_News.newInstance("http://api.news.example/v1/breaking-news", "http://" + API + "recentnews/top", "Top");
        // The breaking news answers last: the feed must wait for it.
        CountDownLatch breakingLate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                breakingLate.await();
            } catch (InterruptedException e) {
                // Runnable cannot throw checked exceptions, so the interruption is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        TestPortal.host(top);
        TestPortal.settle();
        breakingLate.countDown();
        waitUntil(() -> rows(top).getAdapter().getItemCount() > 0);
        return top;
    }

    /**
     * An enabled breaking item gives three rows: the breaking strip, the top feature (Top-1), then
     * a simple row (Top-2). Its display title goes to Globals, and all three rows are cached under
     * "Top".
     */
    @Test
    public void topNewsPutsTheBreakingStripFirstWhenEnabled() throws Exception {
        write(data, "api.news.example/v1/breaking-news", "{\"news\":[{\"status\":\"enable\",\"display_title\":\"Flash\",\"Hindi-Headline\":\"B\","
                + "\"uniqueid\":\"b1\",\"news_type\":\"story\",\"image\":\"x\"}]}");
        RecyclerView rows = rows(topNews());
        assertEquals(3, rows.getAdapter().getItemCount());
        assertSame(ItemBreaking.class, holderAt(rows, 0));
        assertSame(ItemTopFeature.class, holderAt(rows, 1));
        assertSame(ItemSimple.class, holderAt(rows, 2));
        assertEquals("Flash", Globals.Breaking_Title);
        assertEquals(3, ActiveRecords.getRecords("Top").size());
    }

    /**
     * A disabled breaking item adds no row, so the top feature Top-1 comes first and only the two
     * feed stories remain.
     */
    @Test
    public void topNewsStartsWithTheTopFeatureWithoutBreakingNews() throws Exception {
        write(data, "api.news.example/v1/breaking-news", "{\"news\":[{\"status\":\"disable\",\"display_title\":\"Old\"}]}");
        RecyclerView rows = rows(topNews());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertSame(ItemTopFeature.class, holderAt(rows, 0));
        assertEquals("Top-1", ActiveRecords.getRecords("Top").get(0).uniqueid);
    }

    /**
     * Hosts an India Comman page with its recent and feature URLs.
     */
    Comman comman() {
        Comman comman = Comman.newInstance("http://" + API + "recentnews/india", "http://" + API + "featurenews/india", "India");
        TestPortal.host(comman);
        return comman;
    }

    /**
     * Counts exact "GET url" lines only, so requests carrying a query string are not counted.
     */
    long requestsFor(String url) {
        return server.requests.stream().filter(r -> r.equals("GET " + url)).count();
    }

    /**
     * With seven stories, the first row, "feature-story" and "poll" all bind ItemFeature, "story"
     * binds ItemNews, and video and gallery get their own holders. The seventh row is not checked.
     */
    @Test
    public void commanGivesEachNewsTypeItsLayoutRefreshesAndPages() throws Exception {
        write(data, API + "recentnews/india", feed(story("a", "story"), story("b", "story"), story("c", "feature-story"),
                story("d", "video"), story("e", "photo-gallery"), story("f", "poll"), story("g", "story")));
        Comman comman = comman();
        RecyclerView rows = rows(comman);
        waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        Class<?>[] holders = {ItemFeature.class, ItemNews.class, ItemFeature.class, ItemVideo.class, ItemPhotogallery.class, ItemFeature.class};
        for (int i = 0; i < holders.length; i++) {
            assertSame(holders[i], holderAt(rows, i));
        }
        // The end of the list asks once for the rows after those shown, however often it is reached meanwhile.
        RequestQueue queue = CustomVolley.getInstance(comman.getActivity()).getRequestQueue();
        // Stopping the queue keeps the first page request pending while the end of the list is
        // reached twice. After start there must be exactly one request, for start=7&limit=5, where
        // 7 is the number of rows shown.
        queue.stop();
        rows.scrollBy(0, 100000);
        TestPortal.settle();
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 10);
        TestPortal.settle();
        queue.start();
        waitUntil(() -> server.requests.stream().anyMatch(r -> r.contains("?start=")));
        TestPortal.settle();
        assertEquals(1, server.requests.stream().filter(r -> r.contains("?start=")).count());
        assertEquals(1, requestsFor("http://" + API + "recentnews/india?start=7&limit=5"));
        assertEquals(7, rows.getAdapter().getItemCount());
        // A failed page offers Retry, which loads the list again without doubling it.
        File india = new File(data, API + "recentnews/india");
        // Removing the feed file makes the next load fail and raise the dialog; the file is put
        // back before Retry is pressed.
        byte[] feed = Files.readAllBytes(india.toPath());
        india.delete();
        rows.scrollBy(0, -100000);
        rows.scrollBy(0, 100000);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Files.write(india.toPath(), feed);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry requests the first page again and replaces the rows: 7 stay in the adapter and in
        // the cache, not 14. A pull-to-refresh afterwards also leaves 7.
        waitUntil(() -> requestsFor("http://" + API + "recentnews/india") == 2);
        TestPortal.settle();
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(7, ActiveRecords.getRecords("India").size());
        comman.onRefresh();
        waitUntil(() -> requestsFor("http://" + API + "recentnews/india") == 3);
        TestPortal.settle();
        assertEquals(7, rows.getAdapter().getItemCount());
    }

    /**
     * With one stored story and no network, Comman shows the stored row and sends no request at
     * all.
     */
    @Test
    public void commanShowsTheStoredListOffline() {
        ArrayList<NewsStory> stored = new ArrayList<>();
        stored.add(new NewsStory());
        stored.get(0).news_type = "story";
        stored.get(0).Image = "x";
        stored.get(0).Hindi_Headline = "Stored";
        ActiveRecords.saveRecords("India", stored);
        TestPortal.offline();
        assertEquals(1, rows(comman()).getAdapter().getItemCount());
        assertEquals(0, server.requests.size());
    }

    /**
     * A failed first load shows "No Internet Connection". A refresh while it is showing must not
     * open a second dialog, and Retry loads the feed once it exists again.
     */
    @Test
    public void commanAsksOnceThroughItsDialogAndRetryReloads() throws Exception {
        new File(data, API + "recentnews/india").delete();
        Comman comman = comman();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        comman.onRefresh();
        TestPortal.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        write(data, API + "recentnews/india", feed(story("a", "story")));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(comman).getAdapter().getItemCount() == 1);
    }

    /**
     * Each fragment caches its rows under its tab name. Offline, with an unusable URL "x", the
     * cached rows are already there as soon as the fragment is hosted, without waiting.
     */
    @Test
    public void trendingAndGalleryLoadStoreAndShowOffline() {
        Fragment[] online = {Trending_fragment.newInstance("http://" + API + "recentnews/trending", null, "Trending"),
                PhotoGallery.newInstance("http://" + API + "recentnews/photos", null, "Photos")};
        for (Fragment fragment : online) {
            TestPortal.host(fragment);
            waitUntil(() -> rows(fragment).getAdapter().getItemCount() == 2);
        }
        assertEquals("Trending-1", ActiveRecords.getRecords("Trending").get(0).uniqueid);
        assertEquals("Photos-2", ActiveRecords.getRecords("Photos").get(1).uniqueid);
        TestPortal.offline();
        Fragment[] offline = {Trending_fragment.newInstance("x", null, "Trending"), PhotoGallery.newInstance("x", null, "Photos")};
        for (Fragment fragment : offline) {
            TestPortal.host(fragment);
            assertEquals(2, rows(fragment).getAdapter().getItemCount());
        }
    }

    @Test
    public void galleryFeedGivesItsTopRowTheLayoutOfTheStoryNowFirst() throws Exception {
        // The top row's layout follows the type of the first story: photo-gallery gives
        // Item_Top_Gallery. After a refresh puts a video first, the same list's top row becomes
        // Item_Top_Video.
        write(data, API + "recentnews/photos", feed(story("p1", "photo-gallery"), story("v1", "video")));
        PhotoGallery gallery = PhotoGallery.newInstance("http://" + API + "recentnews/photos", null, "Photos");
        TestPortal.host(gallery);
        RecyclerView rows = rows(gallery);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) instanceof Item_Top_Gallery);
        write(data, API + "recentnews/photos", feed(story("v2", "video"), story("p2", "photo-gallery")));
        gallery.onRefresh();
        // The cache shows the new order first; settling then lets the list bind again before its
        // top holder is read.
        waitUntil(() -> "v2".equals(ActiveRecords.getRecords("Photos").get(0).uniqueid));
        TestPortal.settle();
        assertSame(Item_Top_Video.class, rows.findViewHolderForAdapterPosition(0).getClass());
    }

    @Test
    public void tabsAndScreensSendScreenViewsAndClicksSendEvents() {
        // Dry run keeps hits from being sent, and verbose logging writes each one to the "GAv4"
        // log tag, where hits reads them.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.setDryRun(true);
        analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        TabLayout tabs = (TabLayout) startHome().findViewById(R.id.tabs);
        // Selecting "World" must log a World screen view, a Trending screen view must also appear,
        // and the direct event call must log its category.
        tabs.getTabAt(3).select();
        Controller.getInstance().Eventtracker("Share News", "Click", "No. of Share News clicks ");
        waitUntil(() -> hits("t=screenview").stream().anyMatch(h -> h.contains("cd=World"))
                && hits("t=screenview").stream().anyMatch(h -> h.contains("cd=Trending"))
                && hits("t=event").stream().anyMatch(h -> h.contains("ec=Share News")));
    }

    /**
     * Collects logged analytics hits whose text contains the given hit type, such as "t=event".
     */
    static List<String> hits(String type) {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.contains("Would have sent hit") && item.msg.contains(type)) {
                hits.add(item.msg);
            }
        }
        return hits;
    }

    @Test
    public void storedListsKeepFiftyOneStoriesAndRoundTripText() {
        // Saving 80 stories cuts the caller's own list down to 51 (id0 to id50), so index 50 is
        // the last one kept.
        ArrayList<NewsStory> stories = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            NewsStory story = new NewsStory();
            story.uniqueid = "id" + i;
            stories.add(story);
        }
        ActiveRecords.saveRecords("list", stories);
        assertEquals(51, stories.size());
        assertEquals("id50", ActiveRecords.getRecords("list").get(50).uniqueid);
        // After deletion, both the raw record and the story list for the name read as null.
        ActiveRecords.saveRecords("list", stories);
        HomePageRecordCategory.deleteRecords("list");
        assertNull(HomePageRecordCategory.getList("list"));
        assertNull(ActiveRecords.getRecords("list"));
        // A saved string reads back unchanged, but its record stores it JSON-quoted. Reading it as
        // a story list gives null.
        ActiveRecords.saveRecordsString("menu", "{\"a\":\"b\"}");
        assertEquals("{\"a\":\"b\"}", ActiveRecords.getRecordsString("menu"));
        assertEquals("\"{\\\"a\\\":\\\"b\\\"}\"", HomePageRecordCategory.getList("menu").getmMenuResponse());
        assertNull(ActiveRecords.getRecords("menu"));
    }
}
