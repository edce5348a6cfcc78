/*
 * Shows one news story inside a fragment, reached either with its type and share link already in
 * the launching intent or with only a slug that must first be resolved over the network. onCreate
 * reads the extras. When class_id and sharelink are both missing it calls getStoryDetails, whose
 * Volley response fills share_url, sets flag to 1 and calls displayDefaultView; otherwise it calls
 * displayDefaultView directly. The toolbar menu offers share, bookmark and unbookmark. The
 * bookmark handlers update the server and the local bookmark store and set isbookmark, and
 * invalidateOptionsMenu makes onPrepareOptionsMenu decide again which bookmark item is visible.
 */
package com.org.AmarUjala.news.nineapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.org.AmarUjala.news.nineapp.Fragment.ContainDetailPageFragment;
import com.org.AmarUjala.news.nineapp.Fragment.PhotoGallerySliderFragmentActivity;
import com.org.AmarUjala.news.nineapp.Pojo.Bookmark_Save;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Session.BookmarkSession;
import com.org.AmarUjala.news.nineapp.Session.LoginSession;
import com.org.AmarUjala.news.nineapp.SignUp.UserRegister;
import com.org.AmarUjala.news.nineapp.Utility.API;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MakeNavigation extends AppCompatActivity {

    /**
     * Shared Volley queue taken from the CustomVolley singleton; it is assigned only when a slug
     * lookup runs, so it stays null on the direct path.
     */
    RequestQueue queue;
    /**
     * uniqueID keys the story for the fragment arguments and for bookmarking; share_url starts as
     * the "sharelink" extra and is overwritten by the server's share_url after a successful
     * lookup.
     */
    String uniqueID, share_url, class_id;
    Fragment newFragment;
    private Toolbar mToolbar;
    /**
     * Guards getStoryDetails against a second request. It is set when the posted request starts
     * and cleared only in the success branch of the response, so after an error response later
     * calls on this activity send nothing.
     */
    private boolean serverRequestInProgress = false;
    /**
     * Built during construction on the main thread, so posted runnables run on the main looper
     * after the current callback returns.
     */
    Handler mHandler = new Handler();
    /**
     * 0 when the story came with its type in the intent, 1 once a slug lookup succeeded; with 1,
     * Up starts MainActivity before finishing instead of only finishing.
     */
    private int flag = 0;
    /**
     * Set true as soon as a logged-in user taps bookmark and false on unbookmark, before the
     * server answers; when true, onPrepareOptionsMenu skips the local store and shows unbookmark
     * directly.
     */
    private boolean isbookmark = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the platform throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // Status bar colouring needs API 21, and the translucent flag is cleared because
        // setStatusBarColor has no effect while the status bar is translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.grey_dark));
        }
        setContentView(R.layout.activity_makenavigation);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);//setting toolbar

        // The back arrow is tinted black with SRC_ATOP, so only its opaque pixels change colour.
        Drawable upArrow = getResources().getDrawable(com.org.AmarUjala.news.nineapp.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// showing the back button in action bar
        getSupportActionBar().setHomeButtonEnabled(true);//setting home button

        // The toolbar title is hidden, and the logo text view acts as a link back to the home
        // screen instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView main_page = (TextView) findViewById(R.id.main_logo);
        main_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                // MainActivity starts as the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        uniqueID = intent.getStringExtra("uniqueID");
        class_id = intent.getStringExtra("class_id");
        share_url = intent.getStringExtra("sharelink");
        // When neither class_id nor sharelink is present, uniqueID is treated as a slug and
        // resolved over the network. If either is present, it goes straight to the fragment with
        // class_id as the story type.
        if (class_id == null && share_url == null) {
            getStoryDetails(uniqueID);
        } else {
            displayDefaultView(0, uniqueID, class_id, share_url);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.org.AmarUjala.news.nineapp.R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three items handled here; any other item's result comes from the
        // superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if(flag==1){
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }

                break;
            case R.id.bookmark:
                Controller.getInstance().Eventtracker("Bookmark story", "Click", "No. of Bookmark story clicks ");

                // Login state is read again from the session on every tap and copied into the
                // shared Globals fields that other screens read.
                final LoginSession session = new LoginSession(getApplicationContext());
                Globals.loggedIn_login = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (Globals.loggedIn_login) {
                    isbookmark = true;
                    String Result = null;
                    try {
                        // Form-style body with each value URL-encoded as UTF-8; for example a
                        // uniqueID of "a b/c" is sent as "a+b%2Fc".
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
                                "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") +
                                "&article_URL=" + URLEncoder.encode(uniqueID, "UTF-8");

                        // A non-null result counts as done: the id goes into the local bookmark
                        // store, the result text is shown, and the menu is rebuilt so
                        // onPrepareOptionsMenu swaps bookmark for unbookmark.
                        Result = Bookmark_Save.bookmark_save(urlParameters);
                        if (Result != null) {
                            BookmarkSession.Savestory_id(uniqueID);
                            Toast.makeText(getBaseContext(), Result, Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                invalidateOptionsMenu();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a login the user gets a dialog; Login sets Globals.story_page and
                    // opens UserRegister, while Cancel only dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("If you want bookmark then Login").setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Globals.story_page = true;
                            Intent intent = new Intent(getApplicationContext(), UserRegister.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
                }
                break;
            case R.id.unbookmark:
                Controller.getInstance().Eventtracker("Unbookmark Story", "Click", "No. of Unbookmark Story clicks ");

                final LoginSession session1 = new LoginSession(getApplicationContext());
                Globals.loggedIn_login = session1.isLoggedIn();
                Globals.ssoId = session1.getuserId();
                if (Globals.loggedIn_login) {
                    // Mirrors the bookmark branch: isbookmark is cleared first, then a non-null
                    // result removes the id from the local store and rebuilds the menu.
                    isbookmark = false;
                    String Result = null;
                    try {
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
                                "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") +
                                "&article_URL=" + URLEncoder.encode(uniqueID, "UTF-8");

                        Result = Bookmark_Save.Unbookmark(urlParameters);

                        if (Result != null) {
                            BookmarkSession.Deletestory_id(uniqueID);
                            Toast.makeText(getBaseContext(), Result, Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                invalidateOptionsMenu();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("If you want bookmark then Login").setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Globals.story_page = true;
                            Intent intent = new Intent(getBaseContext(), UserRegister.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
                }
                break;
            case R.id.share:
                Controller.getInstance().Eventtracker("Story share", "Click", "No. of Story share clicks ");
                // A plain-text ACTION_SEND carrying share_url, started directly so the platform
                // picks or asks for the receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, share_url);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs at first display and after each invalidateOptionsMenu; city is always hidden and
        // share always shown.
        MenuItem cityItem = menu.findItem(R.id.city);
        MenuItem shareItem = menu.findItem(R.id.share);
        MenuItem bookItem = menu.findItem(R.id.bookmark);
        MenuItem unbookMarkItem = menu.findItem(R.id.unbookmark);

        cityItem.setVisible(false);
        shareItem.setVisible(true);
        if (isbookmark) {
            bookItem.setVisible(false);
            unbookMarkItem.setVisible(true);
        } else if (!isbookmark) {
            try {
                boolean folderexits = BookmarkSession.folder();
                if (folderexits) {
                    // Bookmarked ids are read from the local store on every menu preparation.
                    ArrayList<String> storyIds = BookmarkSession.gettoryIdFromSD();
                    if (storyIds.size() > 0) {
                        Iterator<String> iter = storyIds.iterator();
                        // Each non-matching id sets bookmark visible, and a match sets unbookmark
                        // visible and stops, so the final state depends only on whether uniqueID
                        // is in the list. For ids [x, y] and uniqueID y, the first pass shows
                        // bookmark and the second switches to unbookmark.
                        while (iter.hasNext()) {
                            String id = iter.next();
                            if (uniqueID.equals(id)) {
                                bookItem.setVisible(false);
                                unbookMarkItem.setVisible(true);
                                break;
                            } else {
                                bookItem.setVisible(true);
                                unbookMarkItem.setVisible(false);
                            }
                        }
                    } else {
                        bookItem.setVisible(true);
                        unbookMarkItem.setVisible(false);
                    }
                } else {
                    bookItem.setVisible(true);
                    unbookMarkItem.setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases drawable callbacks and detaches every child under the story layout once the
        // activity is destroyed.
        unbindDrawables(findViewById(R.id.story_page));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both lines only ask the runtime for a collection, which it may ignore.
        System.gc();
        java.lang.Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only this reference is dropped; the fragment stays attached through the fragment
        // manager.
        newFragment = null;
    }

    public void displayDefaultView(int position, String uniqueID, String classNameId, String share_url) {
        // classNameId must not be null because equals is called on it; "photo-gallery" picks the
        // gallery slider and any other value the detail page.
        if (classNameId.equals("photo-gallery")) {
            newFragment = new PhotoGallerySliderFragmentActivity();
        } else {
            newFragment = new ContainDetailPageFragment();
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment receives only uniqueID, under the key "uniqueID".
        Bundle args = new Bundle();
        args.putString("uniqueID", uniqueID);
        newFragment.setArguments(args);
        // replace removes whatever fragment is in container_body, so a second call swaps the story
        // rather than stacking it.
        fragmentTransaction.replace(R.id.container_body, newFragment);
        try {
            // commit throws IllegalStateException once the activity's state has been saved, which
            // can happen when the network reply arrives after the screen was left. The exception
            // is caught, and the story is then not shown.
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/*
	looks up story details by its slug
	*/

    public void getStoryDetails(final String storySlug) {

        // A null slug does nothing, leaving the screen without content.
        if (storySlug != null) {
            // Without connectivity a toast is shown and the activity closes.
            if (Utility.checkIntenetConnectivity(getApplicationContext())) {
                if (!serverRequestInProgress) {
                    // The request is built and queued in a runnable posted to the main-thread
                    // handler, so it starts after onCreate returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            serverRequestInProgress = true;
                            try {

                                // The endpoint is API_BASE, then REQUEST_TYPE_NEWS_BY_SLUG, then
                                // "/slug/"; for slug "abc" the URL ends in "/abc/". It is sent as
                                // a POST with no body.
                                final String final_url = API.API_BASE +
                                        Globals.REQUEST_TYPE_NEWS_BY_SLUG + "/" + storySlug + "/";
                                queue = CustomVolley.getInstance(getApplicationContext()).getRequestQueue();
                                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, final_url, null,
                                        new Response.Listener<JSONObject>() {

                                            @Override
                                            public void onResponse(JSONObject response) {
                                                Log.i("vollyRequest :", "response :" + response);
                                                try {
                                                    // The status check ignores case, so "Success" also
                                                    // passes; the "news" object then supplies the id,
                                                    // type and share link. A missing field throws
                                                    // JSONException, which is only printed, leaving the
                                                    // page empty and serverRequestInProgress set.
                                                    if (null != response && response.getString("status")
                                                            .equalsIgnoreCase("success")) {
                                                        // Marks this screen as opened from a slug, so Up
                                                        // later goes to MainActivity.
                                                        flag = 1;
                                                        String storyId = response.getJSONObject("news").getString("unique_id");
                                                        String storyType = response.getJSONObject("news").getString("news_type");
                                                        share_url = response.getJSONObject("news").getString("share_url");
                                                        serverRequestInProgress = false;
                                                        if (storyId != null) {
                                                            displayDefaultView(0, storyId, storyType, share_url);
                                                        }
                                                    } else {
                                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {

                                    }
                                });

                                // Volley runs the request off the main thread and delivers the
                                // listener callbacks back on it.
                                queue.add(jsObjRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(
                                R.string.ID_NOT_INTERNET_CONNECTIVITY_REQUIRED),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Walks the view tree depth-first. Each background drawable loses its callback, children are
     * visited before their parent's removeAllViews, and AdapterView is skipped because it throws
     * on removeAllViews. Any exception, including one from a null root, is printed and stops the
     * walk.
     */
    private void unbindDrawables(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
