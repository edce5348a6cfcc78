/*
 * Backs a mixed news feed RecyclerView whose row layout is chosen from each story's news_type.
 * getItemViewType maps a story to a code, and onCreateViewHolder turns that code into a layout and
 * CommanHolder subclass. onBindViewHolder then passes the story's fields to the holder's bind
 * methods, after rewriting the size token in the image URL. set, add and clear change the backing
 * list, and each notifies the view to redraw everything.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.org.AmarUjala.news.nineapp.Holder.CommanHolder;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemFeature;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemNews;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemPhotogallery;
import com.org.AmarUjala.news.nineapp.HolderItem.ItemVideo;
import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.API;

import java.util.ArrayList;

public class CommanAdapter extends RecyclerView.Adapter<CommanHolder> {


    /**
     * set replaces this list outright, so after that call the adapter and the caller share one
     * list, and add or clear also change the caller's list.
     */
    private ArrayList<NewsStory> storyList = new ArrayList<>();
    private Context mContext;
    private Activity activity;

    public CommanAdapter(Context context,Activity activity) {
        mContext = context;
        this.activity = activity;
    }

    public void set(ArrayList<NewsStory> data) {
        storyList=data;
        notifyDataSetChanged();
    }

    public void add(ArrayList<NewsStory> data) {
        // Appends the stories one by one, then sends a single full refresh rather than an
        // insertion range.
        for (NewsStory info : data) {

            storyList.add(info);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        storyList.clear();
        notifyDataSetChanged();
    }

    public ArrayList<NewsStory> getFeedList() {
        return storyList;
    }


    @Override
        public CommanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView=null;

               // Codes 5, 4 and any unlisted code all get item_featurenews with ItemFeature; 1 is
               // a plain story, 2 a video and 3 a photo gallery.
               if(viewType==5)
                {
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_featurenews, parent, false);
                    return new ItemFeature(itemView,activity);
                }
            else if(viewType==1)
                {
                  itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_news, parent, false);
                    return new ItemNews(itemView,activity);
                }
            else if(viewType==2)
            {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video, parent, false);
                return new ItemVideo(itemView,activity);
            }
            else if(viewType==3)
            {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.itemphotogallery, parent, false);
                return new ItemPhotogallery(itemView,activity);
            }
            else if(viewType==4)
            {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_featurenews, parent, false);
                return new ItemFeature(itemView,activity);
            }
           itemView = LayoutInflater.from(parent.getContext())
                   .inflate(R.layout.item_featurenews, parent, false);
           return new ItemFeature(itemView,activity);

    }

    @Override
    public int getItemViewType(int position) {
        // The first row always gets code 5, whatever its type. Otherwise "story" keeps the default
        // 1, "feature-story" gives 4, "video" 2, "photo-gallery" 3, and any other type 0, which
        // onCreateViewHolder treats like a feature.
        NewsStory news=storyList.get(position);

       int flag=1;
        if(position==0)
            flag=5;
        else  if(!news.news_type.equals("story"))
            if(news.news_type.equals("feature-story"))
                flag=4;
            else if(news.news_type.equals("video"))
                flag=2;
            else if(news.news_type.equals("photo-gallery"))
                flag=3;
            else if(news.news_type.equals("story"))
                flag=1;
            else
                flag=0;
       return flag;
    }

    @Override
    public void onBindViewHolder(CommanHolder holder, int position) {

        NewsStory news=storyList.get(position);
        // Binding follows news_type rather than the view type, so the first row uses a feature
        // layout but still receives the call that matches its real type.
        if(news.news_type.equals("story") )
        {

              String title =news.Hindi_Headline;
              String source=news.category;
              String image = news.Image;
              String permalink=news.Url;
              String date= news.Create_date;
              String uniqueid = news.uniqueid;
              String class_id = news.news_type;
              // Story thumbnails swap the 250x250 size token in the URL for 108x108; a URL without
              // that token is passed on unchanged.
              image=image.replace("250x250","108x108");
              holder.Feedbind(image,title,source,permalink,date,uniqueid,class_id,mContext);
        }

       if(news.news_type.equals("feature-story"))
        {
            String title =news.Hindi_Headline;
            String image = news.Image;
            String author = news.News_Synopsis;
            String date= news.Create_date;
            String source= news.category;
            String uniqueid = news.uniqueid;
            String permalink=news.Url;
            String class_id = news.news_type;

            // Feature images ask for the wide 590x274 size.
            image=image.replace("250x250","590x274");
            if(image==null)
                image= API.DefaultImageUrl;
          holder.Quotebind(image,title,author,date,source,uniqueid,permalink,class_id,mContext);
        }

        if(news.news_type.equals("video"))
        {
            String title =news.Hindi_Headline;
            String image = news.Image;
            String source=news.category;
            String permalink=news.Url;
            String date= news.Create_date;
            String time=news.Duration;
            String uniqueid = news.uniqueid;
            String class_id = news.news_type;
            // Video rows request 150x150, as gallery rows do below.
            image=image.replace("250x250","150x150");
            holder.Videobind(image,title,source,permalink,date,time,class_id,uniqueid,mContext);
        }


        if(news.news_type.equals("photo-gallery"))
        {
            String title =news.Hindi_Headline;
            String image = news.Image;
            String source= news.category;
            String date= news.Create_date;
            String uniqueid = news.uniqueid;
            String permalink=news.Url;
            String Slide_count= news.Slide_Count;
            String class_id = news.news_type;
            image=image.replace("250x250","150x150");
            // Slide_Count is passed as a string, alongside the same fields the other types get.
            holder.Imgbind(title,image,source,date,uniqueid,permalink,Slide_count ,class_id,mContext);
        }


         // Every row, whatever its type, then goes through Quotebind with the 590x274 image, and
         // afterwards through bind with the original URL and headline; what each call changes
         // depends on the holder subclass.
         String title =news.Hindi_Headline;
            String image = news.Image;
            String author = news.News_Synopsis;
            String date= news.Create_date;
            String source=news.category;
            String uniqueid = news.uniqueid;
            String permalink=news.Url;
            String class_id = news.news_type;
        image=image.replace("250x250","590x274");
            holder.Quotebind(image,title,author,date,source,uniqueid,permalink,class_id,mContext);

        title =news.Hindi_Headline;
        image = news.Image;
        Log.d("HelloTitle",title);
        holder.bind(image,title,mContext);


    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }
}
