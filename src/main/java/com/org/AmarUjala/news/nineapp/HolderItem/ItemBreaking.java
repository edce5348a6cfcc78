/*
 * Shows a breaking-news title and makes a button blink. Imgbind sets the text and starts an
 * endless alpha animation on the button, while the other bind methods required by Top_Holder do
 * nothing for this row.
 */
package com.org.AmarUjala.news.nineapp.HolderItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.org.AmarUjala.news.nineapp.Holder.Top_Holder;
import com.org.AmarUjala.news.nineapp.R;

public class ItemBreaking extends Top_Holder {

    private TextView txtView;
    private Activity activity;
    private Button button;

    public ItemBreaking(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        txtView = (TextView) itemView.findViewById(R.id.breaking_title);
        button = (Button)itemView.findViewById(R.id.blinking_animation);
    }

    @Override
    public void bind() {

    }

    @Override
    public void Feedbind(String Image, String title, String source, String permalink, String date,String unique_id, String class_id,Context context) {
    }

    @Override
    public void Quotebind(String Image, String title, String authour,String date,String source,String unique_id,String permalink,String class_id,Context context) {

    }

    @Override
    public void Imgbind(String Title, Context context) {

        txtView.setText(Title);
        // With REVERSE repeat, each 500 ms fade-out is followed by a 500 ms fade back in, so one
        // full blink takes one second.
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(500); // duration - half a second
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse
        // startAnimation replaces any animation already on the button, so binding again restarts
        // the blink instead of stacking animations.
        button.startAnimation(animation);

    }
}
