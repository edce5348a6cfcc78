/*
 * Hosts the home screen, the category drawer and the city menu. onCreate first draws the drawer
 * from the menu JSON last saved in PreferenceHandler, then fetches the menu again and redraws it.
 * On a fresh start it also fetches the tab bar, stores it under "tab_response", and then puts
 * HomePage into container_body whether or not the fetch worked. Drawer rows are the menu's
 * categories followed by three fixed rows, and openDrawerItem maps a position to its screen by
 * subtracting the category count.
 */
package com.org.AmarUjala.news.nineapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.Tracker;
import com.org.AmarUjala.news.nineapp.Adapter.CityListAdapter;
import com.org.AmarUjala.news.nineapp.Epaper.EPaper;
import com.org.AmarUjala.news.nineapp.Epaper.EpaperImageLoader;
import com.org.AmarUjala.news.nineapp.Fragment.Bookmark_fragment;
import com.org.AmarUjala.news.nineapp.Fragment.Comman;
import com.org.AmarUjala.news.nineapp.Fragment.HomePage;
import com.org.AmarUjala.news.nineapp.Parser.MenuParser;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.HomePageRecordCategory;
import com.org.AmarUjala.news.nineapp.Pojo.MenuParent;
import com.org.AmarUjala.news.nineapp.Pojo.PreferenceHandler;
import com.org.AmarUjala.news.nineapp.SignUp.UserRegister;
import com.org.AmarUjala.news.nineapp.Utility.API;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Launcher: the home tabs in container_body, the category drawer (with e-paper, bookmarks and
 * login) and the city menu. The tab bar and the menu are fetched at start and stored for offline
 * use. The E-Paper item first fetches today's page 01 when it is not stored.
 */
public class MainActivity extends AppCompatActivity {

    public static Tracker t;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * Kept in the same order as the drawer rows, so a row position indexes it directly. It is
     * replaced on each showCategories.
     */
    ArrayList<MenuParent> mCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.categories, R.string.categories);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDrawerItem(position);
            }
        });
        // Draws the saved menu at once, so the drawer works before the fetch. A null menu gives
        // only the three fixed rows.
        showCategories(PreferenceHandler.getMenuDetail(this));
        // After a recreate, the fragment manager restores the home fragment, so the tabs are
        // fetched only on a fresh start. The menu is fetched on every start.
        if (savedInstanceState == null) {
            loadTabs();
        }
        loadMenu();
    }

    private void loadTabs() {
        // Offline, the home page is shown from whatever tab answer is already stored.
        if (!Utility.checkIntenetConnectivity(this)) {
            showHomePage();
            return;
        }
        StringRequest request = new StringRequest(API.Mobile_tab, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The old tab answer is deleted before the new one is saved, so only one copy is
                // kept.
                HomePageRecordCategory.deleteRecords("tab_response");
                ActiveRecords.saveRecordsString("tab_response", response);
                showHomePage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed fetch still shows the home page, using the stored tabs if there are
                // any.
                showHomePage();
            }
        });
        CustomVolley.getInstance(this).getRequestQueue().add(request);
    }

    private void showHomePage() {
        Fragment homePage = new HomePage();
        Bundle args = new Bundle();
        args.putString("menu_name", getString(R.string.app_name));
        homePage.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, homePage)
                .commitAllowingStateLoss();
        // With no stored tab answer the home tabs have nothing to show, so the user is told that a
        // connection is needed.
        if (ActiveRecords.getRecordsString("tab_response") == null) {
            Toast.makeText(this, R.string.ID_NOT_INTERNET_CONNECTIVITY_REQUIRED, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadMenu() {
        StringRequest request = new StringRequest(API.DEFAULT_PATH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Saved first, so the next start and the city menu read this answer.
                PreferenceHandler.setMenuDetail(MainActivity.this, response);
                showCategories(response);
            }
        }, new Response.ErrorListener() {
            // A failed menu fetch keeps the drawer drawn from the saved copy.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        CustomVolley.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * The menu's categories, then the screens that have no other way in.
     */
    private void showCategories(String menuJson) {
        // Replacing mCategories keeps openDrawerItem's positions matched to the new rows.
        mCategories = menuJson == null ? new ArrayList<MenuParent>() : MenuParser.parseMenu(menuJson);
        ArrayList<String> names = new ArrayList<>();
        for (MenuParent category : mCategories) {
            names.add(category.getMenuHeaderName());
        }
        names.add(getString(R.string.epaper));
        names.add(getString(R.string.bookmarks));
        names.add(getString(R.string.login));
        mDrawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    void openDrawerItem(int position) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // extra is the offset past the categories: 0 is E-Paper, 1 is Bookmarks and 2 is Login.
        // With 5 categories, position 6 gives extra 1 and opens Bookmarks, while positions 0 to 4
        // give a negative extra and index a category.
        int extra = position - mCategories.size();
        if (extra == 0) {
            openEPaper();
        } else if (extra == 2) {
            startActivity(new Intent(this, UserRegister.class));
        } else if (extra < 0 && mCategories.get(position).getMenuMostNewsJson() == null) {
            showCityMenu();
        } else {
            Fragment fragment;
            if (extra == 1) {
                fragment = new Bookmark_fragment();
            } else {
                MenuParent category = mCategories.get(position);
                Globals.menu_name = true;
                fragment = Comman.newInstance(category.getMenuMostNewsJson(), category.getCategoryFeature(),
                        category.getMenuHeaderName());
            }
            // Added to the back stack, so Back returns to the previous screen in container_body.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment)
                    .addToBackStack(null).commit();
        }
    }

    /**
     * EPaper shows only stored pages 01, so today's (the date five hours back, as EPaper names it)
     * is downloaded and stored first when it is missing, the device is online and memory allows.
     */
    private void openEPaper() {
        // Uses the device clock and time zone. At 03:00 the date is still the previous day's; from
        // 05:00 it is the current day's.
        Calendar edition = Calendar.getInstance();
        edition.add(Calendar.HOUR_OF_DAY, -5);
        // The stored page name is the yyyy-MM-dd date followed by "-01".
        final String filename = new SimpleDateFormat("yyyy-MM-dd").format(edition.getTime()) + "-01";
        // If the page is already stored, the device is offline or memory is short, EPaper opens at
        // once with the pages it has.
        if (EpaperImageLoader.getImageFromSD(filename) || !Utility.checkIntenetConnectivity(this)
                || !EpaperImageLoader.checkmemory()) {
            startActivity(new Intent(this, EPaper.class));
            return;
        }
        // The page url uses the same date written with slashes, so the download and the stored
        // name refer to the same edition.
        String url = "http://epaper.dailynews.example/" + new SimpleDateFormat("yyyy/MM/dd").format(edition.getTime())
                + "/dl/01/hdimage.jpg";
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap page) {
                EpaperImageLoader.SaveImage(page, filename);
                startActivity(new Intent(MainActivity.this, EPaper.class));
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // EPaper opens after a failure too, showing whichever pages are already stored.
                startActivity(new Intent(MainActivity.this, EPaper.class));
            }
        });
        CustomVolley.getInstance(this).getRequestQueue().add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Share, bookmark and unbookmark are hidden on this screen, leaving items such as city
        // visible.
        menu.findItem(R.id.share).setVisible(false);
        menu.findItem(R.id.bookmark).setVisible(false);
        menu.findItem(R.id.unbookmark).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.city) {
            showCityMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCityMenu() {
        Dialog dialog = new Dialog(this);
        ExpandableListView cityList = new ExpandableListView(this);
        cityList.setGroupIndicator(null);
        // The city list is parsed from the saved menu JSON. The adapter is given an uncommitted
        // fragment transaction and the dialog itself.
        cityList.setAdapter(new CityListAdapter(this,
                MenuParser.parseCityMenu(PreferenceHandler.getMenuDetail(this)),
                getSupportFragmentManager().beginTransaction(), dialog));
        dialog.setContentView(cityList);
        dialog.show();
    }
}
