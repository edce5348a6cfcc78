package com.org.AmarUjala.news.nineapp.Holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder for the top item.
 */

public abstract class Top_Holder extends RecyclerView.ViewHolder {

    public Top_Holder(View itemView) {
        super(itemView);
    }
    public abstract  void bind();
    /**
     * Image-only bind for the top item. Feedbind and Quotebind take their fields in the same order
     * as CommanHolder.
     */
    public abstract  void Imgbind(String Image, Context context);
    public abstract  void Feedbind(String Title, String Image, String Source, String Date, String UniqueId,String permalink,String class_id, Context context);
    public abstract  void Quotebind( String Title, String Image, String Source, String Date, String UniqueId,String permalink,String class_id, String quote, Context context);

}
