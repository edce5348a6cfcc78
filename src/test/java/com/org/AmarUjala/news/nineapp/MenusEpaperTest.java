/*
 * Covers the side drawer built from the app config, the city picker dialog, the menu parsers, the
 * e-paper viewer and its image cache, the date-of-birth check, notification taps and the
 * install-referrer broadcast. setUp serves MENU as the app config and a one-tab tab bar before
 * every test so MainActivity can start. The e-paper test first writes two page images and then
 * checks each page step, including which steps must send no request. Analytics checks reuse
 * HomeFeedsTest.hits with dry-run logging.
 */
package com.org.AmarUjala.news.nineapp;

import static com.org.AmarUjala.news.nineapp.TestPortal.waitUntil;
import static com.org.AmarUjala.news.nineapp.TestPortal.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.analytics.CampaignTrackingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.onesignal.OneSignal;
import com.org.AmarUjala.news.nineapp.Epaper.EPaper;
import com.org.AmarUjala.news.nineapp.Epaper.EpaperImageLoader;
import com.org.AmarUjala.news.nineapp.Fragment.Comman;
import com.org.AmarUjala.news.nineapp.Parser.MenuParser;
import com.org.AmarUjala.news.nineapp.Pojo.Date_Verify;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.MenuParent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Category drawer, city news, e-paper, age check, notification tap, referrer. */
@RunWith(RobolectricTestRunner.class)
public class MenusEpaperTest extends TestPortal {
    /**
     * Four categories: the first has recent and feature URLs, the second none. The third holds
     * region "UP", with four cities of which only Lucknow has URLs, and region "Hills", with none.
     * The fourth has one subcategory, which parseCityMenu leaves out of its regions.
     */
    static final String MENU = "{\"menu\":[{\"ID\":\"1\",\"name\":\"India\",\"icon\":\"\",\"recent\":\"http://h/india\",\"feature\":\"http://h/f-india\"},"
            + "{\"ID\":\"2\",\"name\":\"World\",\"icon\":\"\"},"
            + "{\"ID\":\"3\",\"name\":\"State\",\"icon\":\"\",\"subcategory\":[{\"name\":\"UP\",\"recent\":\"http://h/up\",\"city\":["
            + "{\"name\":\"Lucknow\",\"recent\":\"http://h/lucknow\",\"feature\":\"http://h/f-lucknow\"},{\"name\":\"Agra\"},"
            + "{\"name\":\"Kanpur\"},{\"name\":\"Varanasi\"}]},{\"name\":\"Hills\"}]},"
            + "{\"ID\":\"4\",\"name\":\"शहर\",\"icon\":\"\",\"subcategory\":[{\"name\":\"Skipped\"}]}]}";

    @Before
    public void setUp() throws Exception {
        write(data, "api.news-portal.example/v1/app-config.json", MENU);
        write(data, "api.news-portal.example/v1/menu/mobile-tab-bar", "{\"items\":[{\"titles\":\"Top\",\"link\":\"http://h/top\"}]}");
    }

    /**
     * Returns whatever fragment currently fills the main container.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void drawerListsTheMenuCategoriesAndOpensTheirFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // The drawer fills asynchronously from the config; 7 entries are expected, with India
        // first and E-Paper at position 4.
        waitUntil(() -> drawer.getAdapter().getCount() == 7);
        assertEquals("India", drawer.getAdapter().getItem(0));
        assertEquals("E-Paper", drawer.getAdapter().getItem(4));
        drawer.performItemClick(null, 0, 0);
        waitUntil(() -> shown(activity) instanceof Comman && "India".equals(activity.getTitle().toString()));
        assertEquals("http://h/india", shown(activity).getArguments().getString("menu_recent_url"));
        // Position 1 opens the city dialog rather than a feed, with the two regions as groups.
        drawer.performItemClick(null, 1, 1);
        assertEquals(2, cityList(ShadowDialog.getLatestDialog()).getExpandableListAdapter().getGroupCount());
    }

    /**
     * Takes the first child of the dialog's content view as its city list.
     */
    static ExpandableListView cityList(Dialog dialog) {
        return (ExpandableListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void cityMenuGroupsRegionsIntoGridsAndOpensACity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.drawer_list)).getAdapter().getCount() == 7);
        shadowOf(activity).clickMenuItem(R.id.city);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView list = cityList(dialog);
        ExpandableListAdapter regions = list.getExpandableListAdapter();
        // UP has one child row (its city grid) and shows the expand icon. Hills has no cities, so
        // its icon is invisible.
        assertEquals(2, regions.getGroupCount());
        assertEquals(1, regions.getChildrenCount(0));
        assertEquals(View.VISIBLE, regions.getGroupView(0, false, null, list).findViewById(R.id.expandableIcon).getVisibility());
        assertEquals(View.INVISIBLE, regions.getGroupView(1, false, null, list).findViewById(R.id.expandableIcon).getVisibility());
        // Expanding the empty Hills group adds no child row, so after layout only the two group
        // headers are children.
        list.expandGroup(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 900, 1600);
        assertEquals(2, list.getChildCount());
        // At 900 pixels wide the grid gets 3 columns for UP's 4 cities.
        GridView cities = (GridView) regions.getChildView(0, 0, true, null, list).findViewById(R.id.child_city_grid);
        cities.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(3, cities.getNumColumns());
        assertEquals(4, cities.getAdapter().getCount());
        // Tapping Lucknow opens Comman with its name and recent URL, and closes the dialog.
        cities.performItemClick(null, 0, 0);
        waitUntil(() -> shown(activity) instanceof Comman);
        assertEquals("Lucknow", shown(activity).getArguments().getString("menu_name"));
        assertEquals("http://h/lucknow", shown(activity).getArguments().getString("menu_recent_url"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuParsersReadWellFormedAndSurviveBrokenJson() {
        // The second category has no recent URL, so its link reads null. An item without "ID" is
        // dropped, taking two items down to one, and broken JSON yields an empty list instead of
        // throwing.
        ArrayList<MenuParent> menu = MenuParser.parseMenu(MENU);
        assertEquals(4, menu.size());
        assertEquals("http://h/f-india", menu.get(0).getCategoryFeature());
        assertNull(menu.get(1).getMenuMostNewsJson());
        assertEquals(1, MenuParser.parseMenu("{\"menu\":[{\"ID\":\"1\",\"name\":\"A\",\"icon\":\"\"},{\"name\":\"NoId\",\"icon\":\"\"}]}").size());
        assertTrue(MenuParser.parseMenu("{broken").isEmpty());
        // Agra is UP's second city and Hills has an empty child list. Null and "[]" both give no
        // regions.
        ArrayList<MenuParent> regions = MenuParser.parseCityMenu(MENU);
        assertEquals(2, regions.size());
        assertEquals("Agra", regions.get(0).getChildren().get(1).getChildMenuName());
        assertTrue(regions.get(1).getChildren().isEmpty());
        assertTrue(MenuParser.parseCityMenu(null).isEmpty());
        assertTrue(MenuParser.parseCityMenu("[]").isEmpty());
        // A tab without "titles" is dropped, while one without "link" is kept with a null link; an
        // empty string gives no tabs.
        ArrayList<MenuParent> tabs = MenuParser.parsetab("{\"items\":[{\"titles\":\"A\",\"link\":\"http://a\"},{\"titles\":\"B\"},{\"link\":\"c\"}]}");
        assertEquals(2, tabs.size());
        assertEquals("http://a", tabs.get(0).getMenuMostNewsJson());
        assertNull(tabs.get(1).getMenuMostNewsJson());
        assertTrue(MenuParser.parsetab("").isEmpty());
    }

    /**
     * Encodes a blank 8x8 bitmap at quality 90, giving a small valid JPEG to serve as a page
     * image.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void ePaperFetchesTodaysFirstPageFromTheDrawerPagesOnAndStopsAtTheLast() throws Exception {
        // The edition is five hours before now. day formats it as yyyy-MM-dd for cached file
        // names, and host puts it in the page URL as yyyy/MM/dd.
        Calendar edition = Calendar.getInstance();
        edition.add(Calendar.HOUR_OF_DAY, -5);
        Date date = edition.getTime();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String host = "http://epaper.dailynews.example/" + new SimpleDateFormat("yyyy/MM/dd").format(date) + "/dl/";
        // Only pages 01 and 02 exist, so a request for page 03 fails.
        for (String page : new String[] {"01", "02"}) {
            File file = new File(data, "epaper.dailynews.example/dl/" + page + "/hdimage.jpg");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), jpeg());
        }
        // Gives StatFs figures of 10000 blocks for the data directory.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        waitUntil(() -> drawer.getAdapter().getCount() == 7);
        // E-Paper at position 4 requests page 01 and then starts EPaper.
        drawer.performItemClick(null, 4, 4);
        // A lambda cannot assign a local variable, so the started intent is caught in a
        // one-element array.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EPaper.class.getName(), started[0].getComponent().getClassName());
        assertTrue(server.requests.contains("GET " + host + "01/hdimage.jpg"));
        EPaper paper = Robolectric.buildActivity(EPaper.class, started[0]).setup().get();
        WebView web = (WebView) paper.findViewById(R.id.epaper_webView);
        // Page 01 is shown from the cached copy named after the day and page number, through
        // loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("/EPAPER/" + day + "-01.jpg"));
        View next = paper.findViewById(R.id.nextButton), previous = paper.findViewById(R.id.prevButton);
        previous.performClick();
        assertEquals("Please go to next page", ShadowToast.getTextOfLatestToast());
        // Next loads page 02 by its URL and saves it to the cache as day-02.
        next.performClick();
        waitUntil(() -> (host + "02/hdimage.jpg").equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(EpaperImageLoader.getImageFromSD(day + "-02"));
        // Next towards the missing page 03 shows a toast, and the loading dialog is no longer
        // showing.
        next.performClick();
        waitUntil(() -> "Please go to previous page".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once the last page is known, next only repeats the toast and sends no request, so the
        // count is unchanged.
        int asked = server.requests.size();
        ShadowToast.reset();
        next.performClick();
        assertEquals("Please go to previous page", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests.size());
        // Four previous taps end on page 01 from the cache, and the taps past the first page
        // repeat its toast. Next then shows page 02 from the cache as well.
        for (int i = 0; i < 4; i++) {
            previous.performClick();
        }
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("/EPAPER/" + day + "-01.jpg"));
        assertEquals("Please go to next page", ShadowToast.getTextOfLatestToast());
        next.performClick();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("/EPAPER/" + day + "-02.jpg"));
    }

    @Test
    public void ePaperLoaderFindsPagesAndKeepsTheFolder() {
        // The page number is the path segment just before "hdimage.jpg", here "07".
        assertEquals("07", EpaperImageLoader.getpage("http://epaper.dailynews.example/2015/12/05/dl/07/hdimage.jpg"));
        // Saving creates the folder and the file; deletefile removes the file but leaves the
        // folder.
        assertFalse(EpaperImageLoader.getImageFromSD("2026-01-01-01"));
        EpaperImageLoader.SaveImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "2026-01-01-01");
        assertTrue(EpaperImageLoader.folder());
        assertTrue(EpaperImageLoader.getImageFromSD("2026-01-01-01"));
        EpaperImageLoader.deletefile();
        assertFalse(EpaperImageLoader.getImageFromSD("2026-01-01-01"));
        assertTrue(EpaperImageLoader.folder());
    }

    /** Picks the date that many years and days back from today. */
    static Activity pickBirthDate(int yearsBack, int daysBack) {
        // Opens the picker from the image, moves the date back by the given years and days, and
        // confirms. A negative daysBack moves forward, so (18, -1) is one day short of 18 years.
        Date_Verify check = Robolectric.buildActivity(Date_Verify.class).setup().get();
        check.findViewById(R.id.Age_verify_image).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -yearsBack);
        birth.add(Calendar.DATE, -daysBack);
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DATE));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestPortal.settle();
        return check;
    }

    /**
     * One day short of 18 years is refused with a toast and RESULT_CANCELED. Exactly 18 years
     * today is accepted: it sets the flag and stores "18+" under "age".
     */
    @Test
    public void ageCheckStoresEighteenPlusOnlyForAnOldEnoughDate() {
        Activity young = pickBirthDate(18, -1);
        assertTrue(young.isFinishing());
        assertEquals("Sorry! You are not 18+.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(young).getResultCode());
        Activity adult = pickBirthDate(18, 0);
        assertTrue(adult.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adult).getResultCode());
        assertTrue(Globals.eighteen_plus);
        assertEquals("18+", RuntimeEnvironment.getApplication().getSharedPreferences("EighteenPlus", 0).getString("age", null));
    }

    @Test
    public void notificationTapOpensItsStoryOrTheHomeScreen() throws Exception {
        // A launchURL opens the story page with it as "uniqueID". The start comes from outside an
        // activity, so it carries FLAG_ACTIVITY_NEW_TASK; an empty launchURL opens MainActivity
        // instead.
        OneSignal.notificationOpened("New", new JSONObject().put("launchURL", "some-slug"), false);
        Intent story = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MakeNavigation.class.getName(), story.getComponent().getClassName());
        assertEquals("some-slug", story.getStringExtra("uniqueID"));
        assertTrue((story.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        OneSignal.notificationOpened("New", new JSONObject().put("launchURL", ""), false);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The referrer broadcast, sent only to this package, stores its extra in Globals and logs a
     * campaign screen view. It also starts CampaignTrackingService, which must resolve in the
     * package manager.
     */
    @Test
    public void installReferrerIsKeptAndSentAsACampaignScreenView() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.setDryRun(true);
        analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", "utm_source=news"));
        waitUntil(() -> HomeFeedsTest.hits("t=screenview").stream().anyMatch(h -> h.contains("cd=Smart app banner Tracker")
                && h.contains("cs=smartappbanner")));
        assertEquals("utm_source=news", Globals.referrerString);
        Intent campaign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CampaignTrackingService.class.getName(), campaign.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(campaign, 0));
    }
}
