/*
 * Shows one media item described by intent extras, plus up to two link buttons. onCreate reads
 * mediatype, path and viewtype, makes the matching view visible and calls openMedia. openMedia
 * loads a URL into the WebView for type 4 and for type 3 with viewtype 1, plays a video file for
 * type 5 and decodes an image file for type 6. An unknown type, including a missing extra, closes
 * the activity. Each non-null button link adds a button that opens that link; onPause finishes the
 * activity and onStop stops playback.
 */
package com.org.AmarUjala.news.nineapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.org.AmarUjala.news.nineapp.Utility.Utility;

public class MediaActivity extends Activity implements View.OnClickListener {

	private VideoView videoView;
	private ImageView imageView;
	private WebView webView;
	private LinearLayout lLayout;
	private DisplayMetrics dm;
	private Button button1;
	private Button button2;

	/**
	 * 0 is the value used for absent int extras; as a media type it falls to the default case and
	 * closes the screen.
	 */
	private int DEFAULT_VALUE = 0;
	private int mediaType = DEFAULT_VALUE;
	private String mediaPath = null;
	private int mediaPosition = DEFAULT_VALUE;
	private String button1Text = null;
	private String button2Text = null;
	private String button1Link = null;
	private String button2Link = null;
	int id1 = 1;
	int id2 = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showmedia);
		// Touches outside the window do not close it when it is shown as a dialog.
		setFinishOnTouchOutside(false);
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		Intent intent = getIntent();
		mediaType = intent.getIntExtra("mediatype", DEFAULT_VALUE);
		mediaPath = intent.getStringExtra("path");
		mediaPosition = intent.getIntExtra("viewtype", DEFAULT_VALUE);
		button1Text = intent.getStringExtra("button1Text");
		button2Text = intent.getStringExtra("button2Text");
		button1Link = intent.getStringExtra("button1link");
		button2Link = intent.getStringExtra("button2link");
		imageView = (ImageView) findViewById(R.id.imageViewMedia);
		webView = (WebView) findViewById(R.id.webViewMedia);
		lLayout = (LinearLayout) findViewById(R.id.mediaLinearLayout);
		videoView = (VideoView) findViewById(R.id.videoViewMedia);
		switch (mediaType) {
		case 2:
			openMedia(mediaType, mediaPath, mediaPosition);
			break;
		case 3:
			// If loading throws, playback is stopped and the activity closes.
			try {
				openMedia(mediaType, mediaPath, mediaPosition);
				webView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				videoView.stopPlayback();
				videoView = null;
				finish();
			}
			break;
		case 4: {
			// The WebView is set up by Utility before its first load, and loadUrl runs after the
			// view is made visible.
			Utility.webViewInitializer(webView);
			webView.setVisibility(View.VISIBLE);
			openMedia(mediaType, mediaPath, mediaPosition);
			break;
		}
		case 5:// VIDEO
			videoView.setVisibility(View.VISIBLE);
			// The controller is attached before openMedia starts playback.
			initializeVideo();
			openMedia(mediaType, mediaPath, mediaPosition);
			break;
		case 6:// Image
			imageView.setVisibility(View.VISIBLE);
			openMedia(mediaType, mediaPath, mediaPosition);
			break;
		default: {
			finish();
			break;
		}
		}
		if (button1Link != null) {
			lLayout.setVisibility(View.VISIBLE);
			// A link without text gets the label "Open".
			if (button1Text == null) {
				button1Text = "Open";
			}
			button1 = new Button(this);
			// Existing resource ids are assigned, but onClick tells the buttons apart by comparing
			// the view with button1 itself, not by id.
			button1.setId(R.id.touch);
			button1.setText(button1Text);
			button1.setOnClickListener(this);
			lLayout.addView(button1);
		}
		if (button2Link != null) {
			lLayout.setVisibility(View.VISIBLE);
			if (button2Text == null) {
				button2Text = "Open";
			}
			button2 = new Button(this);
			button2.setId(R.id.video_touchbutton);
			button2.setText(button2Text);
			button2.setOnClickListener(this);
			lLayout.addView(button2);
		}
	}

	/** A button opens its own link. */
	@Override
	public void onClick(View v) {
		// Any view other than button1 opens button2Link; only these two buttons register this
		// listener.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v == button1 ? button1Link : button2Link)));
	}


	public void initializeVideo() {
		// Attaches a media controller to the video view
		MediaController mediaController = new MediaController(getApplicationContext());
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Anchoring to the video view places the playback bar relative to it.
		mediaController.setAnchorView(videoView);
		mediaController.requestFocus();
		videoView.setMediaController(mediaController);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when a new intent is delivered to this existing instance; a non-null "url" extra
		// replaces the WebView page.
		super.onNewIntent(intent);
		// "url" is read from the new intent's extras.
		Bundle extras = intent.getExtras();
		String url = extras.getString("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * viewType 1 is fullscreen, 3 is top, and 4 is bottom for images; 2 centers images. Every
	 * image case decodes the image file.
	 */
	public void openMedia(int mediaType, String path, int viewType) {

		if (mediaType == 4) {
			// Loading empty data first clears the previous page before the new URL loads.
			webView.loadData("", "data/html", null); /* clean previous html */
			webView.loadUrl(path);
		} else if (mediaType == 5) {// video
			videoView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			if (viewType == 1) {// fullscreen
				try {
					RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					videoView.setLayoutParams(parms);
					videoView.setVideoPath(path);
					videoView.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (viewType == 2) {
				videoView.setVideoPath(path);
				videoView.start();
			} else if (viewType == 3) {// top
				// Full width, its own height, pinned to the top of the parent.
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				videoView.setLayoutParams(parms);
				videoView.setVideoPath(path);
				videoView.start();
			} else if (viewType == 4) {
				videoView.setVideoPath(path);
				videoView.start();
			}
		} else if (mediaType == 6) {// image
			videoView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			if (viewType == 1) {// fullscreen
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(parms);
			} else if (viewType == 2) {// center

				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				parms.addRule(RelativeLayout.CENTER_VERTICAL);
				imageView.setLayoutParams(parms);
			} else if (viewType == 3) {// top
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				imageView.setLayoutParams(parms);
			} else if (viewType == 4) {// bottom
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				imageView.setLayoutParams(parms);
			}
			// decodeFile returns null when the file is missing or cannot be decoded, and the image
			// view is then cleared.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			imageView.setImageBitmap(bitmap);
		} else if (mediaType == 3 && viewType == 1) {
			Utility.webViewInitializer(webView);
			webView.loadData("", "data/html", "utf-8"); /* clean previous html */
			webView.loadUrl(path);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoView != null) {
			// Playback stops and the view reference is dropped whenever the activity leaves the
			// screen.
			videoView.stopPlayback();
			videoView = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// WebView.onPause needs API 11. The finish after it means any pause ends the screen:
		// tapping a link button starts another activity, this one pauses and finishes, and Back
		// from there does not return here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
		finish();
	}

}
