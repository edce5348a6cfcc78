/*
 * Shows one story and its related stories in a single list, with the story drawn in a header view
 * above the related rows. onCreateView builds the list and header, then fetches the story JSON by
 * the uniqueID argument. onResponse hands the first parsed item to show, which fills the header
 * and refills mRelatedNews, the list the adapter already holds. onDestroyView clears mHeader so a
 * late answer no longer writes into a discarded view. Tapping a related row opens that story in
 * MakeNavigation.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.org.AmarUjala.news.nineapp.Adapter.AnyKhabreListAdapter;
import com.org.AmarUjala.news.nineapp.MakeNavigation;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.NavDrawerItem;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.API;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One story: headline, image, date, category and body, then its related stories. A related story
 * opens its own MakeNavigation.
 */
public class ContainDetailPageFragment extends Fragment {

    ListView mRelatedList;
    AnyKhabreListAdapter mAdapter;
    View mHeader;
    /**
     * Backs mAdapter. show refills this same list object in place rather than giving the adapter a
     * new list.
     */
    ArrayList<NavDrawerItem> mRelatedNews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contain_detail, container, false);
        mRelatedList = (ListView) v.findViewById(R.id.related_list);
        mHeader = inflater.inflate(R.layout.contain_detail_header, mRelatedList, false);
        // Added before setAdapter. The false flag makes the header not selectable, so taps on it
        // do not reach the item click listener.
        mRelatedList.addHeaderView(mHeader, null, false);
        mAdapter = new AnyKhabreListAdapter(getActivity(), mRelatedNews);
        mRelatedList.setAdapter(mAdapter);
        mRelatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so the first related row, at position 1, maps to
                // index 0 of mRelatedNews.
                NavDrawerItem related = mRelatedNews.get(position - mRelatedList.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), MakeNavigation.class);
                intent.putExtra("uniqueID", related.getCatrel_uniqueId());
                intent.putExtra("class_id", related.getCatrel_newsType());
                intent.putExtra("sharelink", related.getCatrel_shareURL());
                startActivity(intent);
            }
        });
        // Needs a uniqueID argument. The url is Newsurl, then the id, then a slash, so id 123
        // gives Newsurl + "123/".
        String url = API.Newsurl + getArguments().getString("uniqueID") + "/";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<NavDrawerItem> detail = Utility.fetchContentDetail(new JSONObject(response));
                    // Only the first parsed item is shown. An empty result, or a view already
                    // destroyed, leaves the header untouched.
                    if (!detail.isEmpty() && mHeader != null) {
                        show(detail.get(0));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the header stays blank.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getActivity is null once the fragment is detached, so the toast is skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Slow OR Bad Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        CustomVolley.getInstance(getActivity()).getRequestQueue().add(request);
        return v;
    }

    /**
     * Fills the header fields from the story, then replaces the related rows. It relies on mHeader
     * being non-null, which onResponse checks before calling.
     */
    private void show(NavDrawerItem story) {
        ((TextView) mHeader.findViewById(R.id.detail_headline)).setText(story.getCat_headline());
        ((TextView) mHeader.findViewById(R.id.detail_category)).setText(story.getCat_category());
        ((TextView) mHeader.findViewById(R.id.detail_date)).setText(story.getCat_newsCreatDate());
        Glide.with(this).load(story.getCat_imgLarge()).placeholder(R.drawable.default_logo_list)
                .into((ImageView) mHeader.findViewById(R.id.detail_image));
        // The body is loaded into the WebView as UTF-8 HTML. A story without a body leaves the
        // WebView as inflated.
        if (story.getCat_newsBody() != null) {
            ((WebView) mHeader.findViewById(R.id.detail_body)).loadData(story.getCat_newsBody(), "text/html; charset=utf-8", "utf-8");
        }
        // clear and addAll keep the list object that mAdapter holds, and notifyDataSetChanged
        // redraws the rows from it.
        mRelatedNews.clear();
        mRelatedNews.addAll(story.getCat_relatedNews());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Nulls the header so the pending request's onResponse check skips show.
        mHeader = null;
        super.onDestroyView();
    }
}
