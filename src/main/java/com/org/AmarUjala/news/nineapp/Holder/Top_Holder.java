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
     * Title-only bind for the top item. Feedbind and Quotebind take their fields in the same order
     * as CommanHolder.
     */
    public abstract  void Imgbind(String Title, Context context);
    public abstract  void Feedbind(String Image, String Title, String Source, String permalink, String Date, String UniqueId,String class_id, Context context);
    public abstract  void Quotebind( String Image, String Title, String author, String Date, String Source,String UniqueId,String permalink, String class_id, Context context);

}
