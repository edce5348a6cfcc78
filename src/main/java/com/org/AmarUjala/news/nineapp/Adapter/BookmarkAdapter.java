/*
 * Binds bookmarked NewsStory entries to RecyclerView rows built from bookmark_layout.
 * onCreateViewHolder inflates a row, tints its poster image gray and wraps it in a BookmarkHolder.
 * onBindViewHolder pulls the story's headline, image, category, creation date, id, URL and type,
 * and hands them with the context to the holder's Imgbind. The list given to the constructor is
 * kept by reference, not copied.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.org.AmarUjala.news.nineapp.Holder.Bookmark_Holder;
import com.org.AmarUjala.news.nineapp.HolderItem.BookmarkHolder;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;

import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<Bookmark_Holder> {


    private ArrayList<NewsStory> storyList = new ArrayList<>();
    private int flag = 0;
    private Context mContext;
    private Activity activity;
    public BookmarkAdapter(Context context , ArrayList<NewsStory> mItemList) {
        this.mContext = context;

        this.storyList = mItemList;


    }


    @Override
    public Bookmark_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView=null;


        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_layout, parent, false);
        ImageView image =(ImageView) itemView.findViewById(R.id.Poster);
        // MULTIPLY with gray darkens the poster image on every row.
        image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);


        return new BookmarkHolder(itemView,activity);
        }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position and onCreateViewHolder runs for each new position.
        return position;
    }

    @Override
    public void onBindViewHolder(Bookmark_Holder holder, int position) {


            NewsStory news = storyList.get(position);
            String title = news.Hindi_Headline;
            String image = news.Image;
            String source = news.category;
            String date = news.Create_date;
            String uniqueid = news.uniqueid;
            String permalink = news.Url;
            String class_id = news.news_type;

        Log.d("HelloTitle",title);
            holder.Imgbind(title, image, source, date, uniqueid, permalink, class_id, mContext);



        }


    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
