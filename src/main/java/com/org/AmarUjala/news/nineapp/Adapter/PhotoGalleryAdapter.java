/*
 * Feeds a RecyclerView of gallery stories whose first row is a large header and whose later rows
 * are video or photo gallery cards. getItemViewType picks a type for each row from its news_type.
 * For row 0 it also records in the shared flag whether that row is a photo gallery.
 * onCreateViewHolder reads that flag for header types and for type 0 to choose between the gallery
 * and video header layouts. The list is replaced, appended to or cleared through set, add and
 * clear, and each is followed by a full notifyDataSetChanged.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.org.AmarUjala.news.nineapp.Holder.GalleryHolder;
import com.org.AmarUjala.news.nineapp.HolderItem.Gallery;
import com.org.AmarUjala.news.nineapp.HolderItem.Gallery_Video;
import com.org.AmarUjala.news.nineapp.HolderItem.Item_Top_Gallery;
import com.org.AmarUjala.news.nineapp.HolderItem.Item_Top_Video;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {
    private ArrayList<NewsStory> storyList = new ArrayList<>();
    private Context mContext;
    private Activity activity;
    /**
     * Set to 1 or 0 only when getItemViewType runs for position 0. RecyclerView asks for a row's
     * type before creating its holder, so the header sees the value for the current first row.
     * Type 0 rows read whatever value was last stored.
     */
    private int flag = 0;

    public PhotoGalleryAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller show through here and
     * getFeedList returns that same object.
     */
    public void set(ArrayList<NewsStory> storyList) {
        this.storyList = storyList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after set is the caller's list.
     */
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
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        GalleryHolder holder;
        // View types are 3 for a first row (4 when it is a photo gallery), 2 for video, 1 for photo
        // gallery and 0 for anything else. Types 4, 3 and 0 share the last branch.
        if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_gallery, parent, false);
            holder = new Gallery_Video(v, activity);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery, parent, false);
            holder = new Gallery(v, activity);
        } else {
            // flag is set in getItemViewType from the first row: 1 when it is a photo gallery.
            if (flag == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemphotogallery, parent, false);
                holder = new Item_Top_Gallery(v, activity);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
                holder = new Item_Top_Video(v, activity);
            }
        }
        return holder;
    }



    @Override
    public int getItemViewType(int position) {
        // news_type is compared with equals on the field, so every story needs a non-null type.
        NewsStory news = storyList.get(position);

        int num;
        if (position == 0) {
            flag = 0;
            if (news.news_type.equals("photo-gallery")) {
                flag = 1;
            }
            // A photo gallery first row gives 3 + 1 = 4; any other first row gives 3. Distinct
            // numbers keep the two header layouts in separate recycling pools.
            num = 3 + flag;
        } else if (news.news_type.equals("video")) {


            num = 2;
        } else if (news.news_type.equals("photo-gallery")) {

            num = 1;
        } else {
            num = 0;
        }

        return num;
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        NewsStory news = storyList.get(position);

        // Video and photo gallery rows first get their own bind call with fields specific to that
        // type.
        if (news.news_type.equals("video")) {
            String title = news.Hindi_Headline;
            String image = news.Image;
            String source = news.category;
            String date = news.Create_date;
            String uniqueid = news.uniqueid;
            String permalink = news.Url;
            String class_id = news.news_type;
            String duration = news.Duration;
            // Swaps the "250x250" size segment in the URL for "150x150", for example
            // ".../250x250/a.jpg" becomes ".../150x150/a.jpg". A URL without that segment is
            // unchanged. The image must be non-null.
            image = image.replace("250x250", "150x150");
            holder.videobind(title, image, source, date, uniqueid, permalink, class_id, duration, mContext);

        }
        if (news.news_type.equals("photo-gallery")) {
            String title = news.Hindi_Headline;
            String image = news.Image;
            String source = news.category;
            String date = news.Create_date;
            String uniqueid = news.uniqueid;
            String permalink = news.Url;
            String class_id = news.news_type;
            String Slide_count = news.Slide_Count;
            image = image.replace("250x250", "150x150");

            holder.Imgbind(title, image, source, date, uniqueid, permalink, class_id, Slide_count, mContext);

        }


        // Every row, whatever its type, then also gets videobind with the unchanged image URL and
        // the duration. For a video row, videobind therefore runs twice, and the second call uses
        // the 250x250 URL.
        String title = news.Hindi_Headline;
        String image = news.Image;
        String source = news.category;
        String date = news.Create_date;
        String uniqueid = news.uniqueid;
        String permalink = news.Url;
        String class_id = news.news_type;
        String duration = news.Duration;
        Log.d("HelloTitle", title);
        holder.videobind(title, image, source, date, uniqueid, permalink, class_id, duration, mContext);


    }


    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
