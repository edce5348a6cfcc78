/*
 * Shows the recent-items feed for one menu in a pull-to-refresh list and keeps a copy stored under
 * the menu name. loadFeed fetches the feed url, replaces the stored records and hands the list to
 * the adapter; it runs when the view is created online and on every pull. When the device is
 * offline at view creation, the stored records are shown instead. Requests carry the tag "Feed" so
 * onStop can cancel any still pending. Arguments come from newInstance, and onCreate reads them.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.nineapp.Adapter.PhotoGalleryAdapter;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.HomePageRecordCategory;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.util.ArrayList;

/**
 * Gallery and video feed for one menu, stored per menu name for offline use.
 */
public class PhotoGallery extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    String TAB_RECENT_NEWS_URL;
    String MENU_NAME;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    RequestQueue requestQueue;
    PhotoGalleryAdapter adapter;

    /**
     * Puts the three values into the argument bundle under menu_recent_url, feature_url and
     * menu_name. onCreate later reads them back by these keys.
     */
    public static PhotoGallery newInstance(String TAB_MOST_RECENT_URL, String CATEGORY_BANNER_JSON, String MENU_NAME) {
        PhotoGallery fragment = new PhotoGallery();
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
        // The adapter is made in onCreate, not onCreateView, so it and its items outlive a
        // recreated view and are set on each new RecyclerView.
        adapter = new PhotoGalleryAdapter(getActivity(), getActivity());
        TAB_RECENT_NEWS_URL = getArguments().getString("menu_recent_url");
        MENU_NAME = getArguments().getString("menu_name");
        requestQueue = CustomVolley.getInstance(getActivity()).getRequestQueue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top__news, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.cardList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Only the offline branch reads the store. Online, the list stays empty until the request
        // answers.
        if (Utility.checkIntenetConnectivity(getActivity())) {
            loadFeed();
        } else {
            ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);
            // A null result means nothing is stored for this menu, and the list is left as it was.
            if (dbArray != null) {
                adapter.set(dbArray);
            }
        }
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending feed requests by tag, so their listeners do not run after the screen
        // stops.
        requestQueue.cancelAll("Feed");
    }

    @Override
    public void onRefresh() {
        loadFeed();
    }

    private void loadFeed() {
        StringRequest request = new StringRequest(TAB_RECENT_NEWS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<NewsStory> list = NewsParser.parse(response);
                        try {
                            // The menu's old rows are deleted before the new list is saved, so the
                            // store keeps only the latest answer. A failure in either step is
                            // logged, and the list is still shown.
                            HomePageRecordCategory.deleteRecords(MENU_NAME);
                            ActiveRecords.saveRecords(MENU_NAME, list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.set(list);
                        // Ends the pull spinner; the error listener does the same.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        // Matches the tag that onStop cancels.
        request.setTag("Feed");
        requestQueue.add(request);
    }
}
