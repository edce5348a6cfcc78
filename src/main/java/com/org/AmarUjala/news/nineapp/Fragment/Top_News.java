/*
 * Shows a scrollable list of news stories with pull-to-refresh, filling it from the network, from
 * stored records or from saved instance state. On a first online creation, BreakingNewsTask reads
 * the menu_recent_url body on a background thread. It puts the first item's status and title into
 * Globals and parses the breaking stories, then calls loadFeed. loadFeed fetches feature_url
 * through the shared Volley queue, puts the breaking stories ahead of the parsed feed stories,
 * replaces the stored records for MENU_NAME and hands the list to the adapter. The flag field
 * switches loadFeed into refresh mode, where the adapter is cleared and the refresh spinner is
 * driven.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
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
import com.org.AmarUjala.news.nineapp.Adapter.Top_News_Adapter;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.HomePageRecordCategory;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top_News extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Every request queued by loadFeed carries this tag, so onStop can cancel them as a group.
     */
    public static String REQUEST_TAG = "Feed";
    public static String STORY_BUNDLE = "story_bundle";
    String TAB_RECENT_NEWS_URL;

    String MENU_NAME;
    String CATEGORY_BANNER_JSON;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    View v;
    RequestQueue requestQueue;
    LinearLayoutManager LayoutManager;
    Top_News_Adapter top_adapter;
    private ArrayList<NewsStory> mListItems = new ArrayList<>();
    private ArrayList<NewsStory> breakingItems = new ArrayList<>();
    /**
     * Holds breaking stories followed by feed stories. loadFeed only appends to it and nothing in
     * loadFeed empties it, so each response adds to what earlier responses left until
     * onDestroyView replaces it.
     */
    private ArrayList<NewsStory> mergelist = new ArrayList<>();
    /**
     * Starts at 0. onRefresh sets it to 1 and nothing in this class sets it back, so every later
     * response also clears the adapter and stops the spinner.
     */
    int flag = 0;

    /**
     * onCreate reads these keys back. menu_recent_url goes to BreakingNewsTask, feature_url is
     * fetched by loadFeed, and menu_name keys the stored records.
     */
    public static Top_News newInstance(String TAB_MOST_RECENT_URL, String CATEGORY_BANNER_JSON, String MENU_NAME) {
        Top_News fragment = new Top_News();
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
        // The adapter is built once per fragment instance, so it outlives view recreation, and
        // onCreateView reattaches it to each new RecyclerView.
        top_adapter = new Top_News_Adapter(getActivity(), getActivity());
        requestQueue = CustomVolley.getInstance(getActivity()).getRequestQueue();
        // This relies on arguments set through newInstance. Without them getArguments() returns
        // null and this line throws.
        TAB_RECENT_NEWS_URL = getArguments().getString("menu_recent_url");

        CATEGORY_BANNER_JSON = getArguments().getString("feature_url");
        MENU_NAME = getArguments().getString("menu_name");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_top__news, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.cardList);
        mRecyclerView.setHasFixedSize(true);
        LayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(LayoutManager);
        mRecyclerView.setAdapter(top_adapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // When offline, the list falls back to records saved by an earlier loadFeed under
        // MENU_NAME.
        if (Utility.checkIntenetConnectivity(getActivity())) {
            if (savedInstanceState == null) {
                // BreakingNewsTask fills breakingItems and Globals.Status in the background, then
                // starts loadFeed, whose response reads them.
                new BreakingNewsTask().execute(TAB_RECENT_NEWS_URL);

            } else {
                // After recreation, the list written in onSaveInstanceState is shown again without
                // any network request.
                top_adapter.set(savedInstanceState.<NewsStory>getParcelableArrayList(STORY_BUNDLE));
            }
        } else {
            ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);
            // With no stored records the adapter is left as it is, which is empty on a first
            // creation.
            if (dbArray != null) {
                top_adapter.set(dbArray);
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
        // Saves whatever the adapter shows at this moment, which onCreateView restores when
        // savedInstanceState is non-null.
        outState.putParcelableArrayList(STORY_BUNDLE, top_adapter.getFeedList());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // This cancels only Volley requests tagged in loadFeed. A running BreakingNewsTask is
            // not affected.
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onRefresh() {
        Toast.makeText(getActivity(), "Refreshed", Toast.LENGTH_SHORT).show();
        flag = 1;
        // A refresh reloads only feature_url. BreakingNewsTask is not run again, so the
        // breakingItems from the first load are merged again.
        loadFeed(1, true);


    }

    @Override
    public void onResume() {
        super.onResume();
        if (top_adapter == null) {
            loadFeed(1, true);
        }
    }

    @Override
    public void onDestroyView() {
        v = null;
        breakingItems = null;
        mListItems = null;
        mergelist = new ArrayList<>();
        mRecyclerView.removeView(v);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before onCreateView has assigned the layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();

        }
    }

    /**
     * Volley delivers both listeners on the main thread, so they can touch the adapter and the
     * views directly. For example, with "enable" status, 2 breaking stories and 10 feed stories on
     * a first load, mergelist holds 12 items, and those 12 are stored and set on the adapter.
     */
    private void loadFeed(final int page, final boolean reset) {
        String newsurl = CATEGORY_BANNER_JSON;
        Log.d("Resopnceurl", newsurl);

        StringRequest request = new StringRequest(newsurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (flag == 1) {
                                // In refresh mode the old items are removed before the new list is
                                // applied.
                                top_adapter.clear();

                            }
                            mListItems = NewsParser.parse(response);
                            // Breaking stories go in first so they sit at the top. They are
                            // included only when BreakingNewsTask reported "enable".
                            if (Globals.Status.equals("enable")) {
                                mergelist.addAll(breakingItems);


                            }

                            mergelist.addAll(mListItems);
                            try {
                                // Replaces the stored records for this menu by deleting any
                                // existing ones and then saving mergelist. A failure here is only
                                // logged, and the list is still shown.
                                ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);
                                if (dbArray != null) {
                                    HomePageRecordCategory.deleteRecords(MENU_NAME);

                                }
                                ActiveRecords.saveRecords(MENU_NAME, mergelist);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (reset) {
                                top_adapter.set(mergelist);
                            } else {
                                // The append branch parses the response again and adds only the
                                // feed stories, without the breaking ones.
                                top_adapter.add(NewsParser.parse(response));


                            }
                            // The spinner is stopped here only in refresh mode, which matches
                            // loadFeed starting it only in that mode.
                            if (flag == 1) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            // Any parse or adapter error is only logged, and the spinner is left
                            // as it was.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError response) {
                Log.d("Resopnce", String.valueOf(response));
                // On a network error the spinner is always stopped and a toast is shown, whatever
                // the mode.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
            }

        });

        request.setTag(REQUEST_TAG);
        requestQueue.add(request);

        if (flag == 1) {
            // The spinner is started after the request is queued, and only for refreshes, so the
            // first load shows no spinner.
            mSwipeRefreshLayout.setRefreshing(true);
        }


    }

    /**
     * As an inner class, the task writes the fragment's breakingItems field from its background
     * thread. The fragment's main-thread code reads that field only after onPostExecute has called
     * loadFeed.
     */
    class BreakingNewsTask extends AsyncTask<String, Void, Void> {
        StringBuilder sb = new StringBuilder();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Both the connection and the reader are closed in finally. After a failure, sb is
            // partial or empty, and the JSON parse below fails and is logged.
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {
                // Connect to the web service
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                in = new InputStreamReader(conn.getInputStream());

                // Read The response
                int read;
                // The body is read in chunks of up to 1024 chars, and only the count actually read
                // is appended. For example, a 2500-char body arrives as 1024, 1024 and 452, and
                // read then returns -1 to end the loop.
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    sb.append(buff, 0, read);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            JSONObject result = null;
            try {
                // Expects an object with a "news" array and reads only the status and
                // display_title of its first element. If the body is partial, empty or shaped
                // differently, the JSONException is logged and Globals keeps its earlier values.
                result = new JSONObject(sb.toString());
                JSONArray getpostArray;
                getpostArray = result.getJSONArray("news");
                JSONObject element = getpostArray.getJSONObject(0);
                String status = element.getString("status");
                String Title = element.getString("display_title");
                if (status != null) {
                    Globals.Status = status;
                }
                if (Title != null) {
                    Globals.Breaking_Title = Title;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Keep the parsed breaking stories for merging into the feed
            breakingItems = NewsParser.parse(sb.toString());


            return null;


        }

        @Override
        protected void onPostExecute(Void result) {
            // The task can finish after the fragment has been detached. The check stops loadFeed
            // from running against a missing activity.
            if (isAdded()) {
                loadFeed(1, true);
            }
        }
    }


}
