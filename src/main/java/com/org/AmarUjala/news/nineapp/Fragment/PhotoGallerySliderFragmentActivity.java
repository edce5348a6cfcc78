/*
 * Shows one story's photo gallery in a swipeable pager. When the view is created, the fragment
 * adds the "uniqueID" argument to a base news URL. If the device is connected, a background task
 * POSTs to that URL and returns the response text. On the main thread that text is parsed into
 * items. The first item supplies the analytics screen name and the gallery list for the pager
 * adapter, while arrow buttons, a page listener and a page transformer handle navigation and
 * animation. With no connection, or when parsing yields no items, the host activity is finished.
 */
package com.org.AmarUjala.news.nineapp.Fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.org.AmarUjala.news.nineapp.Adapter.PhotoGallaryPageFragmentSliderAdapter;
import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.MainActivity;
import com.org.AmarUjala.news.nineapp.Pojo.NavDrawerItem;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Utility.API;
import com.org.AmarUjala.news.nineapp.Utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoGallerySliderFragmentActivity extends Fragment{
	/**
	 * Index of the final gallery page, set once the list is known; the page listener compares
	 * positions against it to hide the right arrow.
	 */
	int last;
	ViewPager mGallryViewPager;
	ImageView mGallLeft,mGallRight,mGallerySliderimgline_anya;
	PhotoGallaryPageFragmentSliderAdapter mGalleryAdapter;
	String Url;
	ProgressDialog progress;
	String uniqueID;
	TextView Total_page,Current_page;
	View rootView;
	String mStoryShareUrl,mStoryTitle;
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(
        		R.layout.photogallery,
                container, 
                false);
        
        mGallryViewPager=(ViewPager)rootView.findViewById(R.id.headerView_pager_gallery_slider);
        mGallerySliderimgline_anya=(ImageView)rootView.findViewById(R.id.imageBrkLine_gallery_slider);
        mGallLeft=(ImageView)rootView.findViewById(R.id.ibLeft);
        mGallRight=(ImageView)rootView.findViewById(R.id.ibRight);
        Total_page=(TextView)rootView.findViewById(R.id.total_page);
        Current_page=(TextView)rootView.findViewById(R.id.current_page);
        
		// Non-cancelable, so the spinner stays up until the fetch result is handled in
		// onPostExecute.
		progress = new ProgressDialog(getActivity());
		progress.setMessage("Please Wait!!");
		progress.setCancelable(false);  
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		
		// The arguments must carry "uniqueID"; it becomes the URL suffix.
		uniqueID=getArguments().getString("uniqueID");
		
		if (Utility.checkIntenetConnectivity(getActivity())) {
			progress.show();
			// Url is a field set before execute() because doInBackground reads it from the
			// background thread.
			Url = API.Newsurl +uniqueID;
			new FetchStoryData().execute();
		} else {
			Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
			// Without connectivity the whole host activity closes, not just this fragment.
			getActivity().finish();
		}
        
		mGallLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tints the pressed arrow and clears the other, so only the last-used direction
				// stays highlighted.
				mGallLeft.setColorFilter(0xF0F47521,PorterDuff.Mode.MULTIPLY);
				mGallRight.clearColorFilter();
				// getItem(-1) can give -1 on page 0; ViewPager clamps out-of-range indexes to the
				// first or last page.
				mGallryViewPager.setCurrentItem(getItem(-1), true);
			}
		});

		mGallRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mGallRight.setColorFilter(0xF0F47521,PorterDuff.Mode.MULTIPLY);
				mGallLeft.clearColorFilter();
				mGallryViewPager.setCurrentItem(getItem(+1), true);
			}
		});

        return rootView;
	}
	
	/**
	 * Offset from the current page, e.g. current 3 with i = +1 gives 4; no bounds are checked
	 * here.
	 */
	private int getItem(int i) {
		return mGallryViewPager.getCurrentItem() + i;
	}
	/**
	 * Callers pass a 1-based position, so page 0 shows as "1".
	 */
	private String determineText(int position) {
		return String.valueOf(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

@Override
public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
}

	/**
	 * Fetches the raw response off the main thread; onPostExecute runs on the main thread and does
	 * all view updates.
	 */
	private class FetchStoryData extends AsyncTask<Void, Void, String> {
		

		@Override
		protected String doInBackground(Void... arg0) {

			// These two need to be declared outside the try/catch
			// so that they can be closed in the finally block.
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;

			// Will contain the raw JSON response as a string.
			String storyJsonStr = null;

			try {

				URL url = new URL(Url);

				// Create the request and open the connection
				urlConnection = (HttpURLConnection) url.openConnection();
				// POST with no body; the story id travels only in the URL.
				urlConnection.setRequestMethod("POST");
				urlConnection.connect();

				// Read the input stream into a String
				InputStream inputStream = urlConnection.getInputStream();

				StringBuffer buffer = new StringBuffer();
				if (inputStream == null) {
					// Nothing to do.
					return null;
				}

				reader = new BufferedReader(
						new InputStreamReader(inputStream));

				String line;
				while ((line = reader.readLine()) != null) {
					// Since it's JSON, adding a newline isn't necessary (it won't
					// affect parsing)
					// But it does make debugging a *lot* easier if you print out
					// the completed
					// buffer for debugging.
					buffer.append(line + "\n");
				}

				// An empty body returns null, which onPostExecute treats the same as a failed
				// fetch.
				if (buffer.length() == 0) {
					// Stream was empty. No point in parsing.
					return null;
				}

				storyJsonStr = buffer.toString();
				return storyJsonStr;

			} catch (IOException e) {
				// Any I/O failure also yields null.
				Log.e("PlaceholderFragment", "Error ", e);
				// If the code didn't successfully get the data, there's no
				// point in attemping
				// to parse it.
				return null;
			} finally {
				// Runs on every exit, including the early returns above.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				if (reader != null) {
					try {
						reader.close();
					} catch (final IOException e) {
						Log.e("PlaceholderFragment", "Error closing stream", e);
					}
				}
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// On null the dialog is dismissed and the pager stays empty.
			if (result != null) {

				JSONObject mainObj = null;
				try {
					// If parsing fails, mainObj stays null and is still passed to
					// fetchContentDetail.
					mainObj = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}// Convert String to JSON Object
				
				try {
					ArrayList<NavDrawerItem> FinalResponseArray = Utility
							.fetchContentDetail(mainObj);

					// Only the first item is used; it carries the headline, share URL, category
					// and gallery list.
					if (FinalResponseArray != null
							&& FinalResponseArray.size() > 0) {
						
						mStoryTitle=FinalResponseArray.get(0)
								.getCat_headline();
						mStoryShareUrl=FinalResponseArray.get(0).getCat_shareURL();
					
						// Stores the tracker in a static field on MainActivity and sends one
						// app-view hit named after the headline.
						MainActivity.t = ((Controller) getActivity().getApplicationContext()).getTracker(Controller.TrackerName.APP_TRACKER);
						MainActivity.t.setScreenName(mStoryTitle);
						// for view screen
						MainActivity.t.send(new HitBuilders.AppViewBuilder().build());
						
						ArrayList<NavDrawerItem> mGalleryList ;
						mGalleryList = FinalResponseArray.get(0).getCat_Gallery();
						String Catname=FinalResponseArray.get(0).getCat_category();
				
						if (mGalleryList != null
								&& !mGalleryList.isEmpty()) {
							
							mGalleryAdapter = new PhotoGallaryPageFragmentSliderAdapter(
									getActivity(), mGalleryList, mGallLeft, mGallRight,Catname);

							mGallryViewPager.setAdapter(mGalleryAdapter);
						
							
						}
						// For a 5-photo list the counter reads "/5" and last becomes 4.
						String pages = String.valueOf(mGalleryList.size());
						Total_page.setText("/"+pages);
						last= mGalleryList.size()-1;
					
					
					mGallryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int position) {
				    		Current_page.setText(determineText(position+1));
							
							// For a one-photo gallery, last is 0, so the first branch wins and the
							// right arrow stays visible.
							if(position==0){ 				
									mGallLeft.setVisibility(View.INVISIBLE);
									mGallRight.setVisibility(View.VISIBLE);
								} else if (position==last) { 		
									mGallRight.setVisibility(View.INVISIBLE);
									mGallLeft.setVisibility(View.VISIBLE);
								} else {
									mGallLeft.setVisibility(View.VISIBLE);
									mGallRight.setVisibility(View.VISIBLE);
								}
							
						}
						
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							
							
						}
						
						@Override
						public void onPageScrollStateChanged(int arg0) {
							// When scrolling settles nothing happens; while dragging or settling,
							// every child page's layer type is set to none.
							if (arg0 == ViewPager.SCROLL_STATE_IDLE)
				                return;
							// Drop hardware layers on the pages while scrolling
				            final int childCount = mGallryViewPager.getChildCount();
				            for(int i = 0; i < childCount; i++){
				                mGallryViewPager.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
				            }
							
						}
					});
					
					mGallryViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
						@Override
						public void transformPage(View view, float position) {
							float alpha = 0;
							float scale=1;
							float translateValue = 0;

							// Only a page partly off the left edge (position between -1 and 0) is
							// changed; all others reset to full size and opacity. At position
							// -0.5, scale is 0.85 + 0.5 * 0.15 = 0.925, alpha is max(0.35, 0.5) =
							// 0.5, and translation is 0.5 * width, which pushes the page right
							// against the swipe so it seems to fade in place.
							if (position < 0 && position > -1) {
								scale = 0.85f + (Math.abs(Math.abs(position) - 1) * (1 - 0.85f));
								alpha = Math.max(0.35f, 1 - Math.abs(position));
								final float width = view.getWidth();
								translateValue = position * -width;
								if (!(translateValue > -width)) {
									translateValue = 0;
								}
							} else {
								scale = 1;
								alpha = 1;
							}

							view.setAlpha(alpha);
							view.setTranslationX(translateValue);
							view.setScaleX(scale);
							view.setScaleY(scale);
							
						}
					});

					// The right arrow is shown once setup finishes; the left arrow's visibility
					// changes only in the page listener.
					mGallRight.setVisibility(View.VISIBLE);
					progress.dismiss();
					
					} else {
						// A null or empty item list closes the host activity.
						Toast.makeText(getActivity(), "error fetching data",
								Toast.LENGTH_SHORT).show();
						getActivity().finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
					progress.dismiss();
				}

			} else {
				progress.dismiss();
			}

		}

	}
}
