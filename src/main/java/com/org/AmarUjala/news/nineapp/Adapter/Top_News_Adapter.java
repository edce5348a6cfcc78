/*
 * Feeds the top news RecyclerView. It picks the layouts for the first one or two rows from the
 * global breaking-news status and uses the simple item layout for every other row. Binding does
 * not depend on the row type: each row's story fields go to all four holder bind methods, and each
 * holder subclass acts on what its layout shows. As in the gallery adapter, set keeps the caller's
 * list and every change triggers a full refresh.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.org.AmarUjala.news.nineapp.Holder.Top_Holder;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemBreaking;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemSimple;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemTopFeature;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.API;

import java.util.ArrayList;

public class Top_News_Adapter extends RecyclerView.Adapter<Top_Holder> {
    private ArrayList<NewsStory> storyList = new ArrayList<>();
    private Context mContext;
    private Activity activity;

    public Top_News_Adapter(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
    }

    public void set(ArrayList<NewsStory> storyList) {
        this.storyList = storyList;
        notifyDataSetChanged();
    }

    public void add(ArrayList<NewsStory> infos) {
        for (NewsStory info : infos) {
            this.storyList.add(info);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        storyList.clear();
        notifyDataSetChanged();
    }

    public ArrayList<NewsStory> getFeedList() {
        return this.storyList;
    }

    @Override
    public Top_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        Top_Holder holder;
        // Type 3 and any unrecognised type both use the simple item layout.
        if (viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple, parent, false);
            holder = new ItemSimple(v, activity);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_breaking, parent, false);
            holder = new ItemBreaking(v, activity);
        } else if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_feature, parent, false);
            holder = new ItemTopFeature(v, activity);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple, parent, false);
            holder = new ItemSimple(v, activity);
        }
        return holder;
    }



    @Override
    public int getItemViewType(int position) {

        // Worked example: when Globals.Status is "enable", rows get types 1, 2, 3, 3 and so on
        // (breaking, feature, then simple). Otherwise they get 2, 3, 3 and so on. The status is
        // read on every call and must be non-null.
        int num;
        if (position == 0) {
            if (!Globals.Status.equals("enable")) {
                num = 2;
            } else {
                num = 1;
            }
        } else if (position == 1 && Globals.Status.equals("enable")) {
            num = 2;
        } else
            num = 3;

        return num;
    }

    @Override
    public void onBindViewHolder(Top_Holder holder, int position) {
        NewsStory news = storyList.get(position);

        String title = news.Hindi_Headline;
        String source = news.category;
        String image = news.Image;
        String permalink = news.Url;
        String date = news.Create_date;
        String uniqueid = news.uniqueid;
        String class_id = news.news_type;

        // Feedbind receives the 108x108 variant of the image URL.
        image = image.replace("250x250", "108x108");
        holder.Feedbind(image, title, source, permalink, date, uniqueid, class_id, mContext);


        title = news.Hindi_Headline;
        image = news.Image;
        // The story synopsis is passed in the author position of Quotebind.
        String author = news.News_Synopsis;
        date = news.Create_date;
        source = news.category;
        uniqueid = news.uniqueid;
        permalink = news.Url;
        class_id = news.news_type;
        // Quotebind receives the 590x274 variant, taken from the original URL rather than the
        // 108x108 one.
        image = image.replace("250x250", "590x274");
        if (null == image)
            image = API.DefaultImageUrl;


        holder.Quotebind(image, title, author, date, source, uniqueid, permalink, class_id, mContext);

        // Imgbind gets the global breaking headline, not the story's title, on every row.
        title = Globals.Breaking_Title;
        holder.Imgbind(title, mContext);

        title = Globals.Breaking_Title;
        Log.d("HelloTitle", title);
        // The argument-less bind runs last, after all three data bind calls.
        holder.bind();


    }



    @Override
    public int getItemCount() {
        return storyList.size();
    }


}
