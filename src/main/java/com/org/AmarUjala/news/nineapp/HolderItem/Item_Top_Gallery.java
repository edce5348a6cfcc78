/*
 * Binds a featured gallery card. Imgbind fills the poster, title, source, relative update time and
 * photo count, and sets four click handlers. A card click opens MakeNavigation with the item's
 * UniqueId, class_id and permalink, and the share icon sends the permalink as plain text. The
 * bookmark and unbookmark icons post an encoded form string through Bookmark_Save, record or
 * remove the id in BookmarkSession, and swap which icon is visible. A final check against the
 * stored ids picks the icon to show when the card is bound.
 */
package com.org.AmarUjala.news.nineapp.HolderItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drivemode.android.typeface.TypefaceHelper;
import com.ocpsoft.pretty.time.PrettyTime;
import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.Holder.GalleryHolder;
import com.org.AmarUjala.news.nineapp.MakeNavigation;
import com.org.AmarUjala.news.nineapp.Pojo.Bookmark_Save;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Session.BookmarkSession;
import com.org.AmarUjala.news.nineapp.Session.LoginSession;
import com.org.AmarUjala.news.nineapp.SignUp.UserRegister;
import com.org.AmarUjala.news.nineapp.Utility.API;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class Item_Top_Gallery extends GalleryHolder {
	private ImageView imageView,shareIt,playIcon,bookmark,unbookmark;
	private TextView txtView,sourc,updatedate,slide;
	private Activity activity;
	/**
	 * Refreshed from LoginSession on each bookmark or unbookmark click, so its false default
	 * matters only before the first click.
	 */
	private boolean loggedIn = false;
	/**
	 * Resolves every child view once per holder; all these ids must be present in the gallery
	 * layout, or the matching field is null.
	 */
	public Item_Top_Gallery(View itemView, Activity activity) {
		super(itemView);
		this.activity = activity;
		imageView=(ImageView)itemView.findViewById(R.id.Poster);
		playIcon=(ImageView)itemView.findViewById(R.id.play);
		txtView=(TextView)itemView.findViewById(R.id.title);
		sourc=(TextView)itemView.findViewById(R.id.catTitle);
		updatedate=(TextView)itemView.findViewById(R.id.updateTime);
		shareIt = (ImageView)itemView.findViewById(R.id.share);
		slide=(TextView)itemView.findViewById(R.id.slide_count);
		bookmark=(ImageView)itemView.findViewById(R.id.bookmark);
		unbookmark=(ImageView)itemView.findViewById(R.id.unbookmark);
	}

	/**
	 * Left empty: this holder fills content only through Imgbind.
	 */
	@Override
	public void videobind(String Title, String Image, String Source,
						  String Date, String UniqueId, String permalink,
						  String class_id, String duration, Context context) {


	}

	/**
	 * Listeners are set anew on each bind so that a recycled card acts on the current UniqueId,
	 * class_id and permalink.
	 */
	@Override
	public void Imgbind(String Title, String Image, String Source,String Date,
			final String UniqueId, final String permalink, final String class_id, String Slide_count,final Context context) {

		shareIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Share Feature Gallery", "Click", "Share Feature Gallery clicks " );
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, permalink);
				sendIntent.setType("text/plain");
				context. startActivity(sendIntent);
			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Gallery Feature News", "Click", "No. of Gallery Feature News clicks " );
				// MakeNavigation receives the item's id and class plus the permalink under the
				// "sharelink" key, not the share text.
				Intent intent=new Intent(v.getContext(),MakeNavigation.class);
				intent.putExtra("uniqueID", UniqueId);
				intent.putExtra("class_id", class_id);
				intent.putExtra("sharelink", permalink);
				v.getContext().startActivity(intent);
			}
		});
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Bookmark Gallery Feature", "Click", "No. of Bookmark Gallery Feature clicks " );
				LoginSession session = new LoginSession(context);
				// Login is checked at click time, so the dialog branch follows the current session
				// rather than the state at bind time.
				loggedIn = session.isLoggedIn();
				// Globals.ssoId is replaced on each click and used as the user_id field below.
				Globals.ssoId = session.getuserId();

				if (loggedIn){

					try {

						// Values are URL-encoded as UTF-8 so that & or = inside them cannot split
						// the form fields. A failure to encode surfaces as an IOException and
						// lands in the catch.
						String urlParameters  =
								"secret="+URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
										"&user_id="+URLEncoder.encode(Globals.ssoId, "UTF-8") +
										"&article_URL="+URLEncoder.encode(UniqueId, "UTF-8");

						String Result=Bookmark_Save.bookmark_save(urlParameters);
						// A null result means no icon swap and no local save, leaving the card as
						// it was.
						if (Result!=null){
							// The stored id drives the icon check at the end of Imgbind on later
							// binds.
							BookmarkSession.Savestory_id(UniqueId);
							Toast.makeText(context,Result,Toast.LENGTH_LONG).show();
							bookmark.setVisibility(View.INVISIBLE);
							unbookmark.setVisibility(View.VISIBLE);
						}

					} catch (IOException e) {

						e.printStackTrace();
					}

				} else{

					new AlertDialog.Builder(context)
							.setMessage("Please Login for bookmark")
							.setPositiveButton("Login", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									// Globals.homepage is set before UserRegister is started, in
									// both login dialogs.
									Globals.homepage= true;
									Intent i = new Intent(context,
											UserRegister.class);

									context.startActivity(i);

								}
							})
							.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							}).show();

				}
			}
		});
		unbookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Unbookmark Gallery Feature", "Click", "No. of Unbookmark Gallery Feature clicks " );
				LoginSession session = new LoginSession(context);
				loggedIn = session.isLoggedIn();
				Globals.ssoId = session.getuserId();
				if (loggedIn){

					try {

						String urlParameters  = "secret="+URLEncoder.encode(API.Bookmark_secret, "UTF-8") +"&user_id="+
								URLEncoder.encode(Globals.ssoId, "UTF-8") +
								"&article_URL="+URLEncoder.encode(UniqueId, "UTF-8");
						// Same three fields as the bookmark request, sent through Unbookmark
						// instead.
						String Result=Bookmark_Save.Unbookmark(urlParameters);
						if (Result!=null){
							// Drops the id locally so later binds show the bookmark icon again.
							BookmarkSession.Deletestory_id(UniqueId);
							Toast.makeText(context,Result,Toast.LENGTH_LONG).show();
							bookmark.setVisibility(View.VISIBLE);
							unbookmark.setVisibility(View.INVISIBLE);
						}
					} catch (IOException e) {

						e.printStackTrace();
					}

				} else{

					new AlertDialog.Builder(context)
							.setMessage("Please Login to view bookmarks")
							.setPositiveButton("Login", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									Globals.homepage = true;
									Intent i = new Intent(context,
											UserRegister.class);

									context.startActivity(i);

								}
							})
							.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							}).show();

				}
				
			}
		});
		Glide.with(context).load(Image).placeholder(R.drawable.au_big_logo).into(imageView);
		TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
		txtView.setText(Title);
		sourc.setText(Source);
		//Converting up time
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// When Date is null or fails to parse as yyyy-MM-dd HH:mm:ss, date remains null and that
		// null is what PrettyTime formats.
		java.util.Date date = null;
		if (Date!=null){
			try {
				date = form.parse(Date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		PrettyTime p = new PrettyTime();
		String mConvertedtime=p.format(date);
		updatedate.setText(mConvertedtime);
		// Appends a fixed label to the raw count; for Slide_count "12" the text reads "12 Photos",
		// and a null count prints as "null Photos".
		slide.setText(Slide_count+" Photos");

		//To hide or display bookmark icon
		try {
			// The icons fall back to bookmark visible when the store is missing or its list is
			// empty.
			if (BookmarkSession.folder() ){
				ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
			 if (mylist.size()>0) {
				 String id;
				 Iterator<String> iter = mylist.iterator();
				 // Every non-matching id resets the icons, and a match sets unbookmark and breaks.
				 // The state after the loop is therefore correct: with stored [x, y] and UniqueId
				 // y, it ends on unbookmark; with UniqueId z, it ends on bookmark.
				 while (iter.hasNext()) {
					 id = iter.next();
					 String currentId = UniqueId;
						if (currentId.equals(id)) {
							bookmark.setVisibility(View.INVISIBLE);
							unbookmark.setVisibility(View.VISIBLE);
							break;
						} else {
								unbookmark.setVisibility(View.INVISIBLE);
								bookmark.setVisibility(View.VISIBLE);
							}
						}
			 }else {
				 unbookmark.setVisibility(View.INVISIBLE);
				 bookmark.setVisibility(View.VISIBLE);
			    }
			} else {
				unbookmark.setVisibility(View.INVISIBLE);
				bookmark.setVisibility(View.VISIBLE);
			  }
			}catch(Exception e){
				e.printStackTrace();
		}
	}
}
