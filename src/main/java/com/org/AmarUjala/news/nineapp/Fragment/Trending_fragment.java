/*
 * Shows a list of news stories fetched from menu_recent_url, with pull-to-refresh, stored-record
 * fallback when offline and restore from saved instance state. When a menu name is given, onCreate
 * sends an analytics screen view under that name. Each loadFeed call queues a tagged Volley
 * request and starts the spinner. Its response parses the stories, replaces the stored records for
 * MENU_NAME, sets them on the adapter and stops the spinner. The flag field makes later responses
 * clear the adapter first.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.org.AmarUjala.news.nineapp.Adapter.CommanAdapter;
import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.HomePageRecordCategory;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.util.ArrayList;

public class Trending_fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    String TAB_RECENT_NEWS_URL;
    public static String STORY_BUNDLE = "story_bundle";

    String MENU_NAME;
    String CATEGORY_BANNER_JSON;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    View v;
    RequestQueue requestQueue;
    LinearLayoutManager LayoutManager;
    CommanAdapter adapter;

    public static int mRecentListStart = 0;
    public static int mRecentListEnd = 0;
    private int visibleThreshold = 4;
    private boolean loading = true;
    private int previousTotal = 0;
    private Handler mHandler = new Handler();
    private ArrayList<NewsStory> mListItems = new ArrayList<>();
    Tracker t;
    /**
     * Set to 1 by onRefresh and never reset in this class, so after the first refresh every
     * response clears the adapter before applying new items.
     */
    int flag = 0;


    /**
     * The keys match those read in onCreate, and menu_name both keys the stored records and names
     * the analytics screen.
     */
    public static Trending_fragment newInstance(String TAB_MOST_RECENT_URL, String CATEGORY_BANNER_JSON, String MENU_NAME) {
        Trending_fragment fragment = new Trending_fragment();
        Bundle args = new Bundle();
        args.putString("menu_recent_url", TAB_MOST_RECENT_URL);
        args.putString("feature_url", CATEGORY_BANNER_JSON);
        args.putString("menu_name", MENU_NAME);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CommanAdapter(getActivity(), getActivity());
        TAB_RECENT_NEWS_URL = getArguments().getString("menu_recent_url");
        CATEGORY_BANNER_JSON = getArguments().getString("feature_url");
        MENU_NAME = getArguments().getString("menu_name");
        requestQueue = CustomVolley.getInstance(getActivity()).getRequestQueue();
        // No hit is sent when menu_name is absent. The screen name is set before the hit is built,
        // so the hit carries it.
        if (MENU_NAME != null) {
            t = ((Controller) getActivity().getApplicationContext()).getTracker(Controller.TrackerName.APP_TRACKER);
            t.setScreenName(MENU_NAME);
            t.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_top__news, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.cardList);
        mRecyclerView.setHasFixedSize(true);
        LayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(LayoutManager);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        if (Utility.checkIntenetConnectivity(getActivity())) {
            if (savedInstanceState == null) {
                // Unlike the top-news list, there is no breaking-news step before the feed is
                // fetched.
                loadFeed(1, true);
            } else {
                Log.d("Hey", "Imcsk kndnnn");
                // Restores the list saved in onSaveInstanceState, so no request is made.
                adapter.set(savedInstanceState.<NewsStory>getParcelableArrayList(STORY_BUNDLE));
            }
        } else {
            // When offline, the list shows what the last successful loadFeed stored under
            // MENU_NAME, and it stays empty when dbArray is null.
            ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);
            if (dbArray != null) {
                adapter.set(dbArray);
            }
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STORY_BUNDLE, adapter.getFeedList());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // This literal must match the tag set in loadFeed, or pending requests would not be
            // cancelled.
            requestQueue.cancelAll("Feed");
        }
    }

    @Override
    public void onRefresh() {
        Toast.makeText(getActivity(), "Refreshed", Toast.LENGTH_SHORT).show();
        flag = 1;
        loadFeed(1, true);


    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) {
            loadFeed(1, true);
        }
    }

    @Override
    public void onDestroyView() {
        v = null;
        mListItems = null;
        mHandler = null;
        mRecyclerView.removeView(v);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();

        }
    }

    private void loadFeed(int page, final boolean reset) {
        // Only menu_recent_url is requested here.
        String url = TAB_RECENT_NEWS_URL;
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (flag == 1) {
                                adapter.clear();
                            }
                            // With 8 parsed stories, the stored records for the menu are replaced
                            // by exactly those 8 and the adapter is set to the same list.
                            mListItems = NewsParser.parse(response);
                            try {
                                // A failure while deleting or saving the records is only logged
                                // and does not stop the list from being shown.
                                ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);
                                if (dbArray != null) {
                                    HomePageRecordCategory.deleteRecords(MENU_NAME);

                                }
                                ActiveRecords.saveRecords(MENU_NAME, mListItems);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (reset) {
                                adapter.set(mListItems);
                            } else {
                                adapter.add(NewsParser.parse(response));
                            }
                            // The spinner is cleared on every successful response, which pairs
                            // with loadFeed starting it on every call.
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                Log.d("Resopnce", String.valueOf(response));
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag("Feed");
        requestQueue.add(request);
        // The spinner shows for every load, including the first, and a parse error caught above
        // leaves it running.
        mSwipeRefreshLayout.setRefreshing(true);
    }


}
