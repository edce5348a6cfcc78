/*
 * Builds one pager page for each gallery item. Each call to instantiateItem inflates the photo
 * gallery page layout. It then fills in the title, the HTML body, a relative "updated" time, the
 * banner image and the category label from the item at that position. Finally it adds the page to
 * the ViewPager and requests a banner ad inside it. The returned page view is itself the key
 * object, so isViewFromObject compares by identity and destroyItem removes that same view. The
 * list is kept by reference and getCount reads its current size, so the owner must notify the
 * pager after changing it.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drivemode.android.typeface.TypefaceHelper;
import com.org.AmarUjala.news.nineapp.Pojo.NavDrawerItem;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.Utility;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.BannerAdView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoGallaryPageFragmentSliderAdapter extends PagerAdapter {
    // Declare Variables

    Context context;
    ArrayList<NavDrawerItem> list;
    LayoutInflater inflater;
    /**
     * Overwritten on every instantiateItem call, so it only ever refers to the most recently built
     * page.
     */
    View itemView;
    ImageView mLeftArraw, mRightArraw;
    String mCategoryName;
    /**
     * Like itemView, holds the ad view of the last page built, not of the page currently on
     * screen.
     */
    BannerAdView mBannerAdView;

    public PhotoGallaryPageFragmentSliderAdapter(Context mContext, ArrayList<NavDrawerItem> arrayList, ImageView mLeft, ImageView mRight, String categoryName) {
        this.list = arrayList;
        this.context = mContext;
        this.mLeftArraw = mLeft;
        this.mRightArraw = mRight;
        this.mCategoryName = categoryName;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.photogallery_page, container,
                false);
        // Only gathers the view lookups for this call; it is neither stored as a tag nor reused
        // later.
        ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.title = (TextView) itemView.findViewById(R.id.storyTitle);
        viewHolder.storyText = (WebView) itemView.findViewById(R.id.storyText);
        viewHolder.bannerImage = (ImageView) itemView.findViewById(R.id.bannerImagecondetail_slider);
        viewHolder.updatedDate = (TextView) itemView.findViewById(R.id.updated_date_slider);
        viewHolder.cat_title = (TextView) itemView.findViewById(R.id.cat_title_slider);


        String f_title = list.get(position).getGalleryTitle();
        String imageurl = list.get(position).getGalleryImage();
        String time = list.get(position).getGalleryTime();


        String f_story_text = list.get(position).getGalleryBody();

        if (f_title != null) {
            try {
                // Encodes with the platform default charset and decodes as UTF-8. Where the
                // default is UTF-8, the text comes back unchanged. If the conversion throws, the
                // original title is kept and only logged.
                f_title = new String(f_title.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("utf8", "conversion", e);
            }

            TypefaceHelper.getInstance().setTypeface(viewHolder.title, "fonts/DroidHindi.ttf");
            viewHolder.title.setText(f_title);
        }
        // Set before any content is loaded, so scripts in the story body can run.
        viewHolder.storyText.getSettings().setJavaScriptEnabled(true);
        if (f_story_text != null) {
            // Removes only literal lowercase "<b>" opening tags. The rest passes through
            // Html.fromHtml and back through Html.toHtml, so the WebView receives Android's HTML
            // subset wrapped in html and body tags.
            String fonttext = f_story_text.replaceAll("<b>", "");
            Spannable sp = new SpannableString(Html.fromHtml(fonttext));
            String htmlString = "<html><body>" + Html.toHtml(sp) + "</body></html>";
            viewHolder.storyText.loadData(htmlString, "text/html", "utf-8");
            // The body view is only made visible when the item has body text; otherwise it keeps
            // the layout's visibility.
            viewHolder.storyText.setVisibility(View.VISIBLE);
        }
        // Parsed in the device's default time zone. A missing or unparsable time leaves d null, so
        // the date view keeps its layout text.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        if (time != null) {
            try {
                d = f.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (d != null) {
            long milliseconds = d.getTime();
            String mFtime = Utility.calculateRelativeTime(milliseconds);
            long currentTime = System.currentTimeMillis();
            // A timestamp later than the device clock shows "0 min ago" rather than a relative
            // phrase for a future time.
            if (milliseconds > currentTime) {
                viewHolder.updatedDate.setText("0 min ago");
            } else {
                // Shortens the relative text. For example, "5 minutes ago" becomes "5 min ago",
                // and "1 minute ago" skips the plural replace and then becomes "1 min ago".
                // Likewise "2 hours ago" becomes "2 hrs ago", and "1 hour ago" becomes "1 hrs
                // ago".
                if (mFtime.contains("minut")) {
                    mFtime = mFtime.replace("minutes", "min");
                    if (mFtime.contains("minute")) {
                        mFtime = mFtime.replace("minute", "min");
                    }
                }
                if (mFtime.contains("hour")) {
                    mFtime = mFtime.replace("hours", "hrs");
                    if (mFtime.contains("hour")) {
                        mFtime = mFtime.replace("hour", "hrs");
                    }
                }
                viewHolder.updatedDate.setText(mFtime);
            }
        }

        // Both caches are off, so the image is fetched again each time a page is rebuilt. The
        // placeholder logo shows until the load finishes, and any exception while setting up the
        // request is only printed.
        if (imageurl != null && !imageurl.isEmpty()) {
            try {
                Glide.with(this.context)
                        .load(imageurl)
                        .placeholder(R.drawable.default_logo_list)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .crossFade()
                        .into(viewHolder.bannerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // With no URL, the same default logo is looked up by resource name in this app's
            // package and set directly.
            String defaultLogo = "@drawable/default_logo_list";
            int imgResource = this.context.getResources().getIdentifier(
                    defaultLogo, null, this.context.getPackageName());
            Drawable res = this.context.getResources().getDrawable(imgResource);
            viewHolder.bannerImage.setImageDrawable(res);
        }

        if(mCategoryName!=null){
            viewHolder.cat_title.setText(mCategoryName);
        }

        // Add the page view to the ViewPager
        ((ViewPager) container).addView(itemView);

        //Banner
        try {
            // Any failure in finding the ad view or loading the ad is printed, and the page is
            // still returned normally.
            mBannerAdView = (BannerAdView) itemView.findViewById(R.id.adView);
            AdRequest adRequest = AdRequest.newBuilder().pub("YOUR_BANNER_PUB_ID").build();
            mBannerAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        ((ViewPager) container).removeView((LinearLayout) object);

    }

    private class ViewHolderItem {
        TextView title;
        TextView updatedDate;
        WebView storyText;
        ImageView bannerImage;
        TextView cat_title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles are 1-based, so position 0 is titled "1".
        return "" + (position + 1);
    }


}
