/*
 * Hosts a tab strip and a pager of news feeds built from the menu stored under "tab_response".
 * onCreate parses that stored menu into TabMenuListArray, and onCreateView adds one tab per entry.
 * The inner PagerAdapter creates a feed fragment for each position from that entry's URL and name.
 * Swiping the pager moves the selected tab through the page-change listener. Selecting a tab moves
 * the pager and reports the tab's name as a screen view to the application's analytics tracker.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.Parser.MenuParser;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.MenuParent;
import com.org.AmarUjala.news.nineapp.R;

import java.util.ArrayList;

public class HomePage extends Fragment{


    TabLayout tabLayout;
    ViewPager mViewPager = null;
    String TAB_RECENT_NEWS_URL;
    String CATEGORY_BANNER_JSON;
    String MENU_NAME;
    /**
     * Stays empty when no arguments were given or nothing is stored under "tab_response", which
     * leaves the pager with no tabs.
     */
    ArrayList<MenuParent> TabMenuListArray = new ArrayList<>();
    Tracker t;



    public HomePage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read, so MENU_NAME stays null and tab selections are not
        // tracked.
        if (getArguments() != null) {
            TAB_RECENT_NEWS_URL= getArguments().getString("menu_recent_url");
            MENU_NAME= getArguments().getString("menu_name");
            CATEGORY_BANNER_JSON= getArguments().getString("feature_url");
            String menuDetail = ActiveRecords.getRecordsString("tab_response");
            if(menuDetail != null){
                TabMenuListArray = MenuParser.parsetab(menuDetail);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_page, container, false);
        mViewPager = (ViewPager)v.findViewById(R.id.pagerCities);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        int tabsize=TabMenuListArray.size();
        // Tabs are added in menu order, so tab i and page i both come from TabMenuListArray entry
        // i.
        for (int i=0;i<tabsize;i++){
            String  tabname=TabMenuListArray.get(i).getMenuHeaderName();
            tabLayout.addTab(tabLayout.newTab().setText(tabname));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after the tabs are added, so the adapter has exactly one page per
        // menu entry.
        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The offscreen limit equals the tab count, so once a page's fragment is created it is
        // kept rather than rebuilt on later swipes.
        mViewPager.setOffscreenPageLimit(tabsize);
        mViewPager.getAdapter().notifyDataSetChanged();

        // Selecting a tab moves the pager. When a menu name was given, the selected entry's header
        // name is sent as a screen view.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                if(MENU_NAME != null){

                    String Tabmenu_name= TabMenuListArray.get(tab.getPosition()).getMenuHeaderName();
                    t= ((Controller)getActivity().getApplicationContext()).getTracker(
                            Controller.TrackerName.APP_TRACKER);
                    t.setScreenName(Tabmenu_name);

                    t.send(new HitBuilders.AppViewBuilder().build());

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return v;
    }

    /**
     * The page count is fixed when the adapter is built. Each page is created on demand from the
     * menu entry at its position.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment= null;
            String recentUrl;
            String featureUrl;
            String menu_name;
            // The position picks the fragment type: 0 is Top_News, 2 is Trending_fragment, 5 and 6
            // are PhotoGallery, and 1, 3, 4 and every position above 6 are Comman. Most pages swap
            // "recentnews" for "featurenews" to get the feature URL; for example, a URL ending in
            // recentnews/12 gives one ending in featurenews/12. Position 2 swaps the other way.
            switch (position) {


                case 0:
                    // Position 0 takes its feed from a fixed address and passes the menu entry's
                    // URL as the feature URL instead.
                    recentUrl= "http://api.news.example/v1/breaking-news";
                    featureUrl= TabMenuListArray.get(position).getMenuMostNewsJson();
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    // Every page creation logs a tab event, so pages rebuilt by the state adapter
                    // log again.
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment = Top_News.newInstance(recentUrl,featureUrl,menu_name);
                    break;
                case 1:

                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("recentnews","featurenews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment = Comman.newInstance(recentUrl,featureUrl,menu_name);
                    break;
                case 2:

                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("featurenews","recentnews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment = Trending_fragment.newInstance(recentUrl,featureUrl,menu_name);
                    break;
                case 3:

                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("recentnews","featurenews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment =  Comman.newInstance(recentUrl,featureUrl,menu_name);
                    break;
                case 4:
                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("recentnews","featurenews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment =  Comman.newInstance(recentUrl, featureUrl,menu_name);
                    break;
                case 5:
                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("recentnews","featurenews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment =  PhotoGallery.newInstance(recentUrl, featureUrl,menu_name);
                    break;
                case 6:
                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("recentnews","featurenews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment =  PhotoGallery.newInstance(recentUrl, featureUrl,menu_name);
                    break;

                default:

                    recentUrl = TabMenuListArray.get(position).getMenuMostNewsJson();
                    featureUrl=recentUrl.replace("recentnews","featurenews");
                    menu_name= TabMenuListArray.get(position).getMenuHeaderName();
                    Controller.getInstance().Eventtracker(menu_name, "Tab Bar Swipe", " Tab Bar Click");
                    fragment =  Comman.newInstance(recentUrl, featureUrl,menu_name);
                    break;

            }

            return fragment;
        }

        /**
         * Makes every page get recreated when the data set changes
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }


}
