/*
 * Abstract RecyclerView holder whose subclasses receive a bookmarked story's fields through
 * Imgbind and set up the row from them.
 */
package com.org.AmarUjala.news.nineapp.Holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder for bookmarked story items.
 */

public abstract class Bookmark_Holder extends RecyclerView.ViewHolder {

    public Bookmark_Holder(View itemView) {
        super(itemView);
    }
    /**
     * The Context is what implementations use to start screens, show dialogs and load images.
     */
    public abstract  void Imgbind(String Title, String Image, String Source, String Date, String UniqueId,String permalink,String class_id, Context context);

}
