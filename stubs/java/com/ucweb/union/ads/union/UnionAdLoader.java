// Stand-in for the missing part of the union ad-mediation SDK. The union ad server can't be had: its loader
// reports one loaded ad on the main thread, and the ad's view is a plain placeholder.
package com.ucweb.union.ads.union;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.union.ads.AdTracker;
import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.base.component.TaskExecutor;

public final class UnionAdLoader {
    public final Thread loader;
    public final ViewGroup view;
    private final UnionAdListener listener;

    public UnionAdLoader(AdConfig config, UnionAdListener listener) {
        this.listener = listener;
        FrameLayout placeholder = new FrameLayout(AdTracker.applicationContext);
        placeholder.setBackgroundColor(Color.parseColor("#FFF59D"));
        TextView label = new TextView(AdTracker.applicationContext);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        placeholder.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view = placeholder;
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(new UnionAd(listener));
                    }
                });
            }
        });
    }
}
