/*
 * Shows one menu's news as a scrolling list, loaded from the URL and menu name passed in the
 * fragment arguments. On a fresh start, the view step downloads the whole feed through loadFeed. A
 * recreated fragment reuses the stories saved by onSaveInstanceState, and without a connection it
 * shows the stories last stored under the menu name. Scrolling near the end calls
 * serverExtraDataSync, which asks for five more stories from an offset and appends them. Both
 * loaders use the swipe-refresh indicator as a shared busy flag, tag their requests "Feed" so
 * onStop can cancel them, and open a retry dialog on failure.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.nineapp.Adapter.CommanAdapter;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.ActiveRecords;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.HomePageRecordCategory;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.util.ArrayList;

public class Comman extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    CommanAdapter newsAdapter;
    View v;
    RecyclerView rvDummy;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RequestQueue requestQueue;
    String TAB_RECENT_NEWS_URL;
    String CATEGORY_BANNER_JSON;
    public static String STORY_BUNDLE = "story_bundle";
    /**
     * Keeps showDialog from stacking dialogs: it is set when a dialog is shown and cleared by
     * either of its buttons.
     */
    boolean isDialogShown;

    /**
     * The offset of the last page asked for, set from the number of rows the asking list shows.
     */
    public static int mRecentListStart = 0;
    /**
     * Number of stories the extra request asks for. It is static, like the start offset, so every
     * instance of this class shares it.
     */
    public static int mRecentListEnd = 0;
    int lastVisibleItem, totalItemCount;
    int visibleItemCount;
    /**
     * Highest item count seen while a load was running; only the scroll listener updates it.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * How close to the end, in rows, the last visible row must come before more stories are
     * requested.
     */
    private int visibleThreshold = 4;
    private Handler mHandler = new Handler();
    String MENU_NAME;
     LinearLayoutManager LayoutManager;
    /**
     * Result of the latest full-load parse; mergelist holds the copy of those stories that is
     * stored and shown.
     */
    private ArrayList<NewsStory> mListItems = new ArrayList<>();
    private ArrayList<NewsStory> mergelist=new ArrayList<>();
    /**
     * Set to 1 by onRefresh. Once set, every later full-load response empties the adapter before
     * filling it, and nothing here sets it back.
     */
    int flag=0;
    private boolean isdataloaded=false;



    public Comman() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created through newInstance
        // or be given the same three keys.
        TAB_RECENT_NEWS_URL= getArguments().getString("menu_recent_url");
        MENU_NAME= getArguments().getString("menu_name");
        CATEGORY_BANNER_JSON= getArguments().getString("feature_url");


        // The adapter and queue are built before any view exists, so they outlive view recreation
        // and onCreateView reattaches the same adapter.
        newsAdapter = new CommanAdapter(getActivity(),getActivity());
        requestQueue = CustomVolley.getInstance(getActivity()).getRequestQueue();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_comman, container, false);
        rvDummy = (RecyclerView) v.findViewById(R.id.rvDummy);
        LayoutManager = new LinearLayoutManager(getActivity());
        rvDummy.setLayoutManager(LayoutManager);
        rvDummy.setAdapter(newsAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Online, a fresh start downloads the feed, while a recreated fragment shows the saved
        // stories without a request. Offline, the stories stored under MENU_NAME are shown, and if
        // none are stored the list stays empty.
        if(Utility.checkIntenetConnectivity(getContext())) {
            if (savedInstanceState == null) {

                // Both branches load page 1 with reset, so the result replaces the adapter's
                // contents.
                if(MENU_NAME.equals("\u0932\u0947\u091f\u0947\u0938\u094d\u091f \u0928\u094d\u092f\u0942\u095b ")){
                    loadFeed(1, true);
                }
                else{
                    loadFeed(1,true);
                }


            } else {
                // Reads back the list that onSaveInstanceState put under STORY_BUNDLE.
                newsAdapter.set(savedInstanceState.<NewsStory>getParcelableArrayList(STORY_BUNDLE));
            }
        }
        else{
            ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);
            if(dbArray != null){
                newsAdapter.set(dbArray);
            }
        }



        rvDummy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                try {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = LayoutManager.getItemCount();
                    // Row count from the adapter, and the position of the last row that is at
                    // least partly on screen.
                    lastVisibleItem = LayoutManager.findLastVisibleItemPosition();
                    // This overwrites loading on every scroll, so between scrolls the guard is the
                    // refresh indicator itself. Both loaders switch it on and their callbacks
                    // switch it off; while it is on, no further page is asked for.
                    loading = mSwipeRefreshLayout.isRefreshing();
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            previousTotal = totalItemCount;
                        }
                    }
                    // More is asked for once the last visible row is within visibleThreshold rows
                    // of the end. For example, with 20 items and row 16 visible, 20 <= 16 + 4, so
                    // a request goes out.
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {

                            serverExtraDataSync(totalItemCount / 20 + 1, false);

                        // Marks this pass as busy. The next scroll reads the flag again from the
                        // refresh indicator, which the posted request switches on.
                        loading = true;

                    }
                }catch(Exception ex){
                    // Any exception in the scroll check is printed and swallowed, so scrolling
                    // carries on.
                    ex.printStackTrace();
                }
            }
        });






        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current list so onCreateView can restore it without a network
        // request.
        outState.putParcelableArrayList(STORY_BUNDLE, newsAdapter.getFeedList());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every pending request tagged "Feed" from both loaders, so their callbacks do not
        // run after the fragment stops.
        if(requestQueue != null)
            requestQueue.cancelAll("Feed");
    }
    @Override
    public void onRefresh() {
        // The indicator is turned off here, then loadFeed turns it back on until its response or
        // error arrives. Setting flag makes that response clear the adapter first.
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), "Refreshed", Toast.LENGTH_SHORT).show();

        flag=1;
        loadFeed(1,true);

    }

    public void onResume() {
        super.onResume();
        // Globals.menu_name works as a one-shot signal: the title is set from this fragment's menu
        // name and the flag is cleared, so later resumes leave the title alone until the flag is
        // set again.
        if(Globals.menu_name) {
            getActivity().setTitle(getArguments().getString("menu_name"));
            Globals.menu_name = false;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // For the back key, the ACTION_UP event is consumed and ACTION_DOWN is passed on. Other
        // keys are not handled here.
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if ( keyCode == KeyEvent.KEYCODE_BACK  )
                {
                    if(event.getAction()== KeyEvent.ACTION_UP) {

                        return true;
                    }
                    return false;
                }
                else
                {
                    return false;
                }
            }
        } );
    }



    @Override
    public void onDestroyView() {
        v=null;
        mListItems=null;
        // mergelist gets a fresh empty list, so the next full load starts from nothing.
        mergelist=new ArrayList<>();
        rvDummy.removeView(v);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        newsAdapter.getFeedList();
        if(mSwipeRefreshLayout!=null) {
            // Stops the indicator on pause. Because the scroll listener reads it as the busy flag,
            // paging is allowed again after resume even if a request was still in flight.
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    /**
     * Builds a no-connection dialog that cannot be dismissed by tapping outside. Retry runs a full
     * loadFeed again and Cancel only closes it. Both buttons reset isDialogShown, so a later error
     * can show the dialog again.
     */
    public void showDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please check your internet connection and try again");

        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isDialogShown = false;
                loadFeed(1,true);
            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                isDialogShown = false;
            }
        });

        if(!isDialogShown) {
            builder.show();
            isDialogShown = true;
        }

    }
    /**
     * Downloads the whole feed from TAB_RECENT_NEWS_URL with no paging parameters. On success it
     * stores the parsed stories under MENU_NAME and either replaces the adapter contents (reset)
     * or appends. On failure it shows the retry dialog and a toast.
     */
    private void loadFeed(int page, final boolean reset) {

        String url=  TAB_RECENT_NEWS_URL;
        Log.d("Resopnceurl",url);
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(flag==1){
                            newsAdapter.clear();
                        }
                        // Each full load starts the merged list again, so a reload shows no story
                        // twice; that merged list is what gets stored and shown.
                        mergelist.clear();
                        if(MENU_NAME.equals("\u0932\u0947\u091f\u0947\u0938\u094d\u091f \u0928\u094d\u092f\u0942\u095b ")) {
                            // Both branches parse the response the same way.
                            mListItems = NewsParser.parse(response);
                            mergelist.addAll(mListItems);
                        }
                        else {

                            mListItems = NewsParser.parse(response);
                            mergelist.addAll(mListItems);

                        }
                        try {
                            // Stored stories are deleted only when some exist, then the new list
                            // is saved. A storage exception is printed and does not stop the list
                            // being shown.
                            ArrayList<NewsStory> dbArray = ActiveRecords.getRecords(MENU_NAME);

                            if (dbArray != null) {
                                HomePageRecordCategory.deleteRecords(MENU_NAME);
                            }
                            ActiveRecords.saveRecords(MENU_NAME, mergelist);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(reset){
                            newsAdapter.set(mergelist);
                        }
                        else {
                            // The append path adds a fresh parse of the same response, not
                            // mergelist.
                            newsAdapter.add(NewsParser.parse(response));
                        }
                        // Turning the indicator off lets the scroll listener request further
                        // pages.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Resopnce", String.valueOf(error));
                        mSwipeRefreshLayout.setRefreshing(false);
                        showDialog(getActivity());
                        Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });

        request.setTag("Feed");
        requestQueue.add(request);
        // Turned on after queuing, so scroll paging is blocked until one of the callbacks turns it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
    }



   /**
    * Posts the paged request to mHandler, so the offset is taken from the adapter's row count when
    * the runnable runs rather than at scroll time.
    */
   public void serverExtraDataSync(final int position, final boolean reset ) {

       mHandler.post(new Runnable() {
           @Override
           public void run() {
               try {


                   // Ask for the five stories after those this list shows
                   mRecentListStart = newsAdapter.getItemCount();
                   // The offset is the number of rows shown and 5 rows are asked for, e.g. after 7
                   // rows the URL ends in "?start=7&limit=5".
                   mRecentListEnd = 5;
                   final String str = "start=";
                   final String strEnd = "&limit=";
                   String query = (str + mRecentListStart) + (strEnd + mRecentListEnd);
                   String url = TAB_RECENT_NEWS_URL + "?" + query;
                   Log.i("Url", url);
                   StringRequest request = new StringRequest(url,
                           new Response.Listener<String>() {
                               @Override
                               public void onResponse(String response) {
                                   try {
                                       // The scroll listener passes false, which appends the
                                       // parsed stories; true would replace the whole list.
                                       if (reset) {
                                           newsAdapter.set(NewsParser.parse(response));
                                       } else {
                                           newsAdapter.add(NewsParser.parse(response));
                                       }
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }catch(Exception e){
                                       e.printStackTrace();
                                   }
                               }
                           },
                           new Response.ErrorListener() {
                               @Override
                               public void onErrorResponse(VolleyError error) {
                                   Log.d("Resopnce", String.valueOf(error));
                                   mSwipeRefreshLayout.setRefreshing(false);
                                   showDialog(getActivity());
                                   Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
                               }
                           });

                   request.setTag("Feed");
                   requestQueue.add(request);
                   mSwipeRefreshLayout.setRefreshing(true);
               }catch(Exception e){
                   // A failure while building or queuing the request is printed and the indicator
                   // stays as it was.
                   e.printStackTrace();
               }

           }
       });
   }



    /**
     * Stores the three strings under the keys onCreate reads back. Parameter order is feed URL,
     * feature URL, then menu name.
     */
    public static Comman newInstance(String TAB_MOST_RECENT_URL,String CATEGORY_BANNER_JSON,String MENU_NAME) {
        Comman fragment = new Comman();
        Bundle args = new Bundle();
        args.putString("menu_recent_url", TAB_MOST_RECENT_URL);
        args.putString("menu_name", MENU_NAME);
        args.putString("feature_url", CATEGORY_BANNER_JSON);
        fragment.setArguments(args);

        return fragment;
    }
}
