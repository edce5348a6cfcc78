/*
 * Feeds a ListView of related-news rows from a list of NavDrawerItem entries, one row per entry.
 * getView inflates content_related_news only for a new row and keeps its four child views in a
 * ViewHolderItem stored as the view's tag. It then fills the title, thumbnail, relative update
 * time and category from the entry at that position. Thumbnails load through Glide with a light
 * gray placeholder, or fall back to a bundled default drawable when the entry has no image URL.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.org.AmarUjala.news.nineapp.Pojo.NavDrawerItem;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AnyKhabreListAdapter extends BaseAdapter {
	/**
	 * Held as an Activity because getView uses it both for the inflater service and as the Glide
	 * lifecycle owner.
	 */
	private Activity context;
	private ArrayList<NavDrawerItem> listArray;

	public AnyKhabreListAdapter(Activity context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		listArray = navDrawerItems;
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public Object getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder = null;
		// A recycled row already carries its holder in the tag, so view lookups by id happen only
		// when a new row is inflated.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.content_related_news, null);
			viewHolder = new ViewHolderItem();
			viewHolder.mThumb = (ImageView) convertView.findViewById(R.id.slmenugrdImage);
			viewHolder.textTitle = (TextView) convertView.findViewById(R.id.slmenugrdTitle);
			viewHolder.update_time = (TextView) convertView.findViewById(R.id.updateTime);
			viewHolder.textview_category = (TextView) convertView.findViewById(R.id.catTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		// Each text field is set only when its value is non-null, so a null field leaves the
		// recycled row's previous text in place rather than clearing it.
		if(position<listArray.size()) {
			String title = listArray.get(position).getCatrel_headline();
			String icon = listArray.get(position).getCatrel_imgLarge();
			String currTime = listArray.get(position).getCatrel_newsCreatDate();
			String category = listArray.get(position).getCatrel_category();
			if (title != null) viewHolder.textTitle.setText(title);

			// A null or empty URL resolves the default_logo_list drawable by name at run time
			// instead of asking Glide to load nothing.
			if (icon == null || icon.isEmpty()) {
				String uri = "@drawable/default_logo_list";
				int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());
				Drawable res = context.getResources().getDrawable(imageResource);
				viewHolder.mThumb.setImageDrawable(res);
			} else {
				ColorDrawable colorDrawable = new ColorDrawable(Color.LTGRAY);
				Glide.with(context).load(icon).centerCrop().placeholder(colorDrawable)
						.crossFade().into(viewHolder.mThumb);
			}
			// The stored date must match yyyy-MM-dd HH:mm:ss exactly; a string that fails to parse
			// only prints a stack trace and leaves the update time view as it was.
			if (currTime != null) {
				// HH is the 0–23 hour of the day.
				SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = null;
				if (currTime != null) {
					try {
						date = form.parse(currTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if (date != null) {
					// Passes the parsed moment to Utility as epoch milliseconds, and shows the
					// text it returns.
					String mFtime = Utility.calculateRelativeTime(date.getTime());
					viewHolder.update_time.setText(mFtime);
				}
			}

			if (category != null) viewHolder.textview_category.setText(category);
		}
		return convertView;
	}
	private class ViewHolderItem {
		ImageView   mThumb;
		TextView    textTitle;
		TextView    textview_category;
		TextView    update_time;
	}
}
