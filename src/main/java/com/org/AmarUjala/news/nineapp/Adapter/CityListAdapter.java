/*
 * Drives an expandable city menu shown in a dialog: each MenuParent is a group header, and a group
 * with children expands to a single row holding a GridView of all its children's names. Tapping a
 * grid cell builds a Comman fragment from that child's menu URLs, swaps it into container_body
 * through the FragmentTransaction passed in, and dismisses the dialog. Group headers, child rows
 * and the grid all read the same parentArrayList, so its order fixes both group and grid
 * positions.
 */
package com.org.AmarUjala.news.nineapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.Fragment.Comman;
import com.org.AmarUjala.news.nineapp.Pojo.ChildGrid;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.MenuChild;
import com.org.AmarUjala.news.nineapp.Pojo.MenuParent;
import com.org.AmarUjala.news.nineapp.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	Dialog mDialog;
	ArrayList<MenuParent> parentArrayList;
	private LayoutInflater mInflater;
	/**
	 * Supplied by the caller and used by every grid click listener this adapter creates.
	 */
	FragmentTransaction mFragmentTransaction;
	CityChildGridViewAdapter cityGridAdapter;

	public CityListAdapter(Context context, ArrayList<MenuParent> parent1,
						   FragmentTransaction mFragment,Dialog mDialogs) {
		mContext = context;
		parentArrayList = parent1;
		mFragmentTransaction=mFragment;
		mDialog=mDialogs;
		mInflater = LayoutInflater.from(context);
	}


	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Returns a real MenuChild even though an expanded group shows one grid row rather than
		// one row per child.
		return parentArrayList.get(groupPosition).getChildren().get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parentView) {

		final MenuParent parent;
		parent = parentArrayList.get(groupPosition);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_submenu_grid,
					null);
		}

		GridView gridView=(GridView)convertView.findViewById(R.id.child_city_grid);
		ArrayList<ChildGrid> childgrid = new ArrayList<>();

		// Copies only each child's menu name into a fresh ChildGrid list, which is rebuilt on
		// every call.
		for (int i = 0; i < parentArrayList.get(groupPosition).getChildren().size(); i++) {


			ChildGrid ch_grid= new ChildGrid();
			String menuName = parent.getChildren().get(i).getChildMenuName();
			ch_grid.setGridChildName(menuName);
			childgrid.add(ch_grid);

		}
		cityGridAdapter= new CityChildGridViewAdapter(mContext,childgrid);
		gridView.setAdapter(cityGridAdapter);

		final float scale = mContext.getResources().getDisplayMetrics().density;
		float ROW_HEIGHT = 30 * scale;
		float SPACING = 10 * scale;
		// Rows are counted as three cells each, rounding up: 7 children give 7 / 3 = 2 with
		// remainder 1, so 3 rows.
		int dividedvalue = childgrid.size() / 3;
		if ((childgrid.size()) % 3 == 0) {
			dividedvalue = childgrid.size() / 3;
		} else {
			dividedvalue++;
		}

		// The grid height is set by hand to fit all rows; with 3 rows at density 2 that is 3 * (60
		// + 20) = 240, set as 255 pixels after the extra 15.
		int GRID_HEIGHT = Math.round((dividedvalue * (ROW_HEIGHT + SPACING)));
		gridView.getLayoutParams().height=(GRID_HEIGHT+15);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentview, View v,
									int position, long id) {
				Globals.menu_name=true;
				// The grid position maps straight onto the group's child list, because childgrid
				// was built in the same order.
				MenuChild child = parent.getChildren().get(position);
				String titleName =child.getChildMenuName();
				String mostjsonstring = child.getChildMostNewsMenuJson();
				String featureString=child.getChilldCategoryFeatureMenuJson();
				// Each tap logs a City/Click event with the child's name before navigating.
				Controller.getInstance().Eventtracker("City", "Click", titleName);
				Fragment newFragment = new Comman();
				Bundle args = new Bundle();
				args.putString("menu_recent_url",mostjsonstring);
				args.putString("menu_name",titleName);
				args.putString("feature_url",featureString);
				newFragment.setArguments(args);
				mFragmentTransaction.replace(R.id.container_body, newFragment);
				mFragmentTransaction.addToBackStack(null);

				// A failing commit only prints its stack trace; the dialog below is dismissed
				// either way.
				try {
				 mFragmentTransaction.commit();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				mDialog.dismiss();
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child row per group with children, because that row holds the whole grid of them.
		return parentArrayList.get(groupPosition).getChildren().isEmpty() ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Log.i("Parent", groupPosition+"=  getGroup ");
		return parentArrayList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentArrayList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		MenuParent topparent = parentArrayList.get(groupPosition);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_name_activity,
					null);
		}

		String parentTitle = topparent.getMenuHeaderName();
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.tvNavDrawerItem);
		ImageView indicator = (ImageView)convertView.findViewById(R.id.expandableIcon);
		lblListHeader.setText(parentTitle);
		int child = topparent.getChildren().size();
		// INVISIBLE keeps the indicator's space, so headers without children lay out like those
		// with children.
		if (child == 0) {
			indicator.setVisibility(View.INVISIBLE);
		} else {
			indicator.setVisibility(View.VISIBLE);
			// not_expand is the drawable shown while the group is open, expand while it is closed.
			indicator.setImageResource(isExpanded ?
					R.drawable.not_expand
					: R.drawable.expand);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
