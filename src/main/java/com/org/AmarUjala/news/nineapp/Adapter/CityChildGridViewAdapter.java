/*
 * Supplies the child-city grid inside a CityListAdapter group row: one city_grid_row cell per
 * ChildGrid entry, showing only its name. Cells recycle through a ViewHolderItem kept in the
 * view's tag, so the text view is looked up only when a cell is first inflated.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.AmarUjala.news.nineapp.Pojo.ChildGrid;
import com.org.AmarUjala.news.nineapp.R;

import java.util.ArrayList;

public class CityChildGridViewAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<ChildGrid> mChildArray;

	public CityChildGridViewAdapter(Context context, ArrayList<ChildGrid> childArray) {
		mContext = context;
		mChildArray = childArray;
	}

	@Override
	public int getCount() {
		return mChildArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mChildArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder = null;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.city_grid_row, null);
			viewHolder = new ViewHolderItem();
			viewHolder.textTitle = (TextView) convertView.findViewById(R.id.city_grid_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		// The name is set unconditionally, so every recycled cell is overwritten with the current
		// entry.
		String title = mChildArray.get(position).getGridChildName();
		viewHolder.textTitle.setText(title);
		return convertView;
	}
	private class ViewHolderItem {
		TextView    textTitle;
	}
}
