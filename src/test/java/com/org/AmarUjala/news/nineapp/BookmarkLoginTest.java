/*
 * Checks bookmarking from feed rows and the story page, the login screen, and the bookmarks list,
 * all running under Robolectric. The helpers bind the second row of a two-story feed by hand
 * through CommanAdapter. They keep that adapter in a static field so a test can bind the same
 * holder again after the stored ids change. Login state lives in LoginSession and bookmarked ids
 * in BookmarkSession, so a test that needs a signed-in reader calls logIn first. The server's
 * recorded requests show what each action sent.
 */
package com.org.AmarUjala.news.nineapp;

import static com.org.AmarUjala.news.nineapp.TestPortal.feed;
import static com.org.AmarUjala.news.nineapp.TestPortal.story;
import static com.org.AmarUjala.news.nineapp.TestPortal.waitUntil;
import static com.org.AmarUjala.news.nineapp.TestPortal.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.org.AmarUjala.news.nineapp.Adapter.CommanAdapter;
import com.org.AmarUjala.news.nineapp.Fragment.Bookmark_fragment;
import com.org.AmarUjala.news.nineapp.Holder.CommanHolder;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Session.BookmarkSession;
import com.org.AmarUjala.news.nineapp.Session.LoginSession;
import com.org.AmarUjala.news.nineapp.SignUp.UserRegister;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bookmark and unbookmark, log in, the bookmarks list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkLoginTest extends TestPortal {

    /**
     * Writes a login session straight into storage without going through UserRegister, so the next
     * bookmark click takes the signed-in path.
     */
    static void logIn() {
        new LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("reader@example.com");
    }

    /**
     * Takes the next activity the application started off Robolectric's queue; each call consumes
     * one, so calls read starts in the order they happened.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Holds the adapter built by the latest row call and is overwritten on every call; the gallery
     * check binds through it again after deleting the stored id.
     */
    static CommanAdapter adapter;

    /** The second row of a category feed: a plain news row. */
    static CommanHolder newsRow(String id) {
        // Wraps row for the plain "story" type, which binds to a row with bookmark and unbookmark
        // icons.
        return row(id, "story");
    }

    /**
     * Builds a new host activity and a feed whose first story is filler, so the story under test
     * sits at position 1. Creating and binding the holder by hand runs only the adapter's binding
     * code, with no RecyclerView layout.
     */
    static CommanHolder row(String id, String type) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        adapter = new CommanAdapter(activity, activity);
        adapter.set(NewsParser.parse(feed(story("first", "story"), story(id, type))));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // The view type at position 1 picks the holder class from the story's type string, for
        // example "photo-gallery" for the gallery row further down.
        CommanHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        return holder;
    }

    /**
     * With no session, a bookmark tap shows a dialog instead of storing the id. Its positive
     * button opens UserRegister, sets Globals.homepage, and sends nothing to the sso host; the
     * story page menu does the same and sets Globals.story_page.
     */
    @Test
    public void loggedOutBookmarkAsksToLogInFirst() {
        newsRow("n1").itemView.findViewById(R.id.bookmark).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Login for bookmark", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPortal.settle();
        assertEquals(UserRegister.class.getName(), next().getComponent().getClassName());
        assertTrue(Globals.homepage);
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("sso.")));
        MakeNavigation page = StoryTest.open("n1", "story", "http://s/n1");
        shadowOf(page).clickMenuItem(R.id.bookmark);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPortal.settle();
        assertEquals(UserRegister.class.getName(), next().getComponent().getClassName());
        assertTrue(Globals.story_page);
    }

    /**
     * Fills in both fields and taps login, then returns at once; callers wait or settle themselves
     * because the request runs asynchronously.
     */
    static UserRegister login(String email, String password) {
        UserRegister screen = Robolectric.buildActivity(UserRegister.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_email)).setText(email);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    /**
     * Sets story_page first so the test can see a successful login clear it; isFinishing only
     * turns true once the server's answer has been handled.
     */
    @Test
    public void loginStoresTheSessionAndReturns() {
        Globals.story_page = true;
        UserRegister screen = login("reader@example.com", "secret");
        waitUntil(screen::isFinishing);
        LoginSession session = new LoginSession(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        assertEquals("reader@example.com", session.getuserId());
        assertEquals("reader@example.com", Globals.ssoId);
        assertFalse(Globals.story_page);
        // The form body encodes the address, so "@" arrives as "%40".
        assertTrue(server.requests.get(0).contains("email=reader%40example.com"));
    }

    /**
     * An empty password is refused before any request: a toast appears and the screen stays open.
     * The server's failure message is then shown as a toast, the screen stays, and no session is
     * stored.
     */
    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        UserRegister empty = login("reader@example.com", "");
        assertEquals("Please enter e-mail and password", ShadowToast.getTextOfLatestToast());
        TestPortal.settle();
        assertTrue(server.requests.isEmpty());
        assertFalse(empty.isFinishing());
        write(data, "sso.news-portal.example/api/login", "{\"status\":\"failure\",\"message\":\"Wrong password\"}");
        UserRegister refused = login("reader@example.com", "bad");
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(new LoginSession(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    /**
     * A signed-in tap stores the id, swaps which icon is visible, and posts the user id and
     * article id to the bookmark endpoint. A newly bound row for the same id starts out
     * bookmarked.
     */
    @Test
    public void loggedInBookmarkAndUnbookmarkSwapIconsAndStoreTheId() {
        logIn();
        CommanHolder row = newsRow("n1");
        View bookmark = row.itemView.findViewById(R.id.bookmark), unbookmark = row.itemView.findViewById(R.id.unbookmark);
        bookmark.performClick();
        assertEquals("Story bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("n1"), BookmarkSession.gettoryIdFromSD());
        assertEquals(View.INVISIBLE, bookmark.getVisibility());
        assertEquals(View.VISIBLE, unbookmark.getVisibility());
        assertTrue(server.requests.contains("POST http://sso.news-portal.example/api/bookmark "
                + "secret=YOUR_BOOKMARK_SECRET&user_id=reader%40example.com&article_URL=n1"));
        CommanHolder rebound = newsRow("n1");
        assertEquals(View.VISIBLE, rebound.itemView.findViewById(R.id.unbookmark).getVisibility());
        MakeNavigation page = StoryTest.open("n1", "story", "http://s/n1");
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        page.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.unbookmark).isVisible());
        assertFalse(menu.findItem(R.id.bookmark).isVisible());
        shadowOf(page).clickMenuItem(R.id.unbookmark);
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertTrue(BookmarkSession.gettoryIdFromSD().isEmpty());
        page.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.bookmark).isVisible());
        // The first row still holds its own icon views, so its unbookmark click swaps them back
        // even though the id was already removed from the menu.
        unbookmark.performClick();
        assertEquals(View.VISIBLE, bookmark.getVisibility());
        assertEquals(View.INVISIBLE, unbookmark.getVisibility());
        // A row shown as bookmarked and bound again once no id is stored shows "not bookmarked".
        BookmarkSession.Savestory_id("g1");
        // Binding the same gallery holder again after deleting its id must set both icons, not
        // only show bookmark.
        CommanHolder gallery = row("g1", "photo-gallery");
        assertEquals(View.VISIBLE, gallery.itemView.findViewById(R.id.unbookmark).getVisibility());
        BookmarkSession.Deletestory_id("g1");
        adapter.bindViewHolder(gallery, 1);
        assertEquals(View.INVISIBLE, gallery.itemView.findViewById(R.id.unbookmark).getVisibility());
        assertEquals(View.VISIBLE, gallery.itemView.findViewById(R.id.bookmark).getVisibility());
    }

    /**
     * s1 is saved twice, yet the list shows two rows with s1 first. Removing s1 from the first row
     * leaves only v1 stored.
     */
    @Test
    public void bookmarksListShowsTheStoredStoriesAndOpensThem() throws Exception {
        logIn();
        write(data, "api.news-portal.example/v1/news/v1", "{\"news\":" + story("v1", "video") + "}");
        write(data, "api.news-portal.example/v1/news/s1", "{\"news\":" + story("s1", "story") + "}");
        BookmarkSession.Savestory_id("s1");
        BookmarkSession.Savestory_id("v1");
        BookmarkSession.Savestory_id("s1");
        Bookmark_fragment list = new Bookmark_fragment();
        Activity screen = TestPortal.host(list);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.bookmark_list);
        // The stories load asynchronously one by one, so the test waits for the adapter and both
        // laid-out children before reading rows.
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        assertEquals("Bookmarks", screen.getTitle().toString());
        assertEquals("Headline s1", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals(MakeNavigation.class.getName(), next().getComponent().getClassName());
        // The video row opens MediaActivity, with the site URL of the story as the "path" extra,
        // instead of the story page.
        rows.getChildAt(1).performClick();
        Intent video = next();
        assertEquals(MediaActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.news-portal.example/v1", video.getStringExtra("path"));
        View unbookmark = rows.getChildAt(0).findViewById(R.id.unbookmark);
        assertEquals(View.VISIBLE, unbookmark.getVisibility());
        unbookmark.performClick();
        assertEquals(Arrays.asList("v1"), BookmarkSession.gettoryIdFromSD());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.bookmark).getVisibility());
    }
}
