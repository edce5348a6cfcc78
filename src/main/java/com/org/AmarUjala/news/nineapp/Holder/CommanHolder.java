package com.org.AmarUjala.news.nineapp.Holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder with bind methods for the different story types.
 */

public abstract class CommanHolder extends RecyclerView.ViewHolder {

    public CommanHolder(View itemView) {
        super(itemView);
    }
    /**
     * Simplest bind: only a title and an image. Every subclass must implement all five variants,
     * even the ones its layout never uses.
     */
    public abstract  void bind(String Image, String Title, Context context);
    /**
     * Each variant takes the shared story fields, and some add one extra: slide count, duration or
     * author.
     */
    public abstract  void Imgbind(String Title, String Image, String Source, String Date, String UniqueId,String permalink,String Slide_count,String class_id, Context context);
    public abstract  void Videobind(String Image, String Title, String Source, String permalink, String Date, String duration,String class_id, String UniqueId, Context context);
    public abstract  void Feedbind(String Image, String Title, String Source, String permalink, String Date, String UniqueId,String class_id, Context context);
    public abstract  void Quotebind(String Image, String Title, String author, String Date, String Source,String UniqueId,String permalink, String class_id, Context context);

}
