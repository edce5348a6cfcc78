/*
 * Abstract RecyclerView holder declaring two bind entry points for gallery rows: Imgbind takes a
 * slide count and videobind takes a duration.
 */
package com.org.AmarUjala.news.nineapp.Holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder for gallery items.
 */

public abstract class GalleryHolder extends RecyclerView.ViewHolder {

    public GalleryHolder(View itemView) {
        super(itemView);
    }
    /**
     * The argument order differs from the other holders: class_id comes before Slide_count, and
     * both sit just before the Context, so callers must match this order exactly.
     */
    public abstract  void Imgbind(String Title, String Image, String Source, String Date, String UniqueId,String permalink,String class_id, String Slide_count,Context context);
    public abstract  void videobind(String Title, String Image, String Source, String Date, String UniqueId,String permalink,String class_id,String duration, Context context);

}
