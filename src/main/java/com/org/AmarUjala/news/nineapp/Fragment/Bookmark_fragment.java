/*
 * Lists the user's bookmarked stories. The ids stored on external storage are joined into one
 * comma-separated string and posted to the bookmark server, and the parsed answer becomes the
 * list's adapter. With no stored ids, only a toast is shown and nothing is sent.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.nineapp.Adapter.BookmarkAdapter;
import com.org.AmarUjala.news.nineapp.Parser.NewsParser;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Session.BookmarkSession;
import com.org.AmarUjala.news.nineapp.Utility.API;

import java.util.HashMap;
import java.util.Map;

/**
 * The bookmarked stories: their stored ids are sent to the story server, and its answer is listed.
 */
public class Bookmark_fragment extends Fragment {

    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.bookmark_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getActivity().setTitle(R.string.bookmarks);
        // Ids are joined in saved order, so ids a, b and c become "a,b,c". An empty id list gives
        // an empty string, which is the no-bookmarks case below.
        final String ids = TextUtils.join(",", BookmarkSession.gettoryIdFromSD());
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), "No bookmarks yet", Toast.LENGTH_SHORT).show();
            return v;
        }
        // A POST whose form body comes from getParams below. Its one field, ids, carries the
        // joined string captured as final above.
        StringRequest request = new StringRequest(Request.Method.POST, API.Bookmark_server,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The adapter is made only when the answer arrives, so the list stays
                        // empty until then, and stays empty on error.
                        mRecyclerView.setAdapter(new BookmarkAdapter(getActivity(), NewsParser.parse(response)));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ids", ids);
                return params;
            }
        };
        // Goes onto the app's one queue from NetworkManager. The view is returned at once and is
        // filled later by onResponse.
        CustomVolley.getInstance(getActivity()).getRequestQueue().add(request);
        return v;
    }
}
