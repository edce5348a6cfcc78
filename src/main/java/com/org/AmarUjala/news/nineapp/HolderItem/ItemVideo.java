/*
 * Binds a video card in a list. Videobind fills the poster, title, source, relative update time
 * and duration, and sets four click handlers. A card click opens MediaActivity with the permalink,
 * and the share icon sends the permalink as plain text. The bookmark and unbookmark icons post an
 * encoded form string through Bookmark_Save, then update the BookmarkSession store and swap which
 * of the two icons is visible. When the user is logged out, those two icons instead offer a dialog
 * that sets Globals.homepage and opens UserRegister.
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
import com.org.AmarUjala.news.nineapp.Holder.CommanHolder;
import com.org.AmarUjala.news.nineapp.MediaActivity;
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

public class ItemVideo extends CommanHolder {
	private ImageView imageView,playIcon,shareIt,bookmark,unbookmark;
	private TextView txtView,sourc,time,updatedate;
	private Activity activity;
	/**
	 * Reloaded from LoginSession at the start of each bookmark or unbookmark click, so the false
	 * default only lasts until the first click.
	 */
	private boolean loggedIn = false;
	/**
	 * Looks up every child view once per holder; each id must exist in the inflated layout, since
	 * findViewById returns null otherwise and the later setText or setVisibility calls would fail.
	 */
	public ItemVideo(View itemView, Activity activity) {
		super(itemView);
		this.activity = activity;
		imageView=(ImageView)itemView.findViewById(R.id.Poster);
		playIcon=(ImageView)itemView.findViewById(R.id.play);
		txtView=(TextView)itemView.findViewById(R.id.title);
		sourc=(TextView)itemView.findViewById(R.id.catTitle);
		shareIt = (ImageView)itemView.findViewById(R.id.share);
		updatedate=(TextView)itemView.findViewById(R.id.updateTime);
		time=(TextView)itemView.findViewById(R.id.time);
		bookmark=(ImageView)itemView.findViewById(R.id.bookmark);
		unbookmark=(ImageView)itemView.findViewById(R.id.unbookmark);
	}

	/**
	 * Left empty, as are Quotebind, Feedbind and Imgbind: this holder shows content only through
	 * Videobind.
	 */
	@Override
	public void bind(String image, String text, Context context) {

	}

	@Override
	public void Quotebind(String Image, String title,
						  final String author, String Date,
						  String source, final String UniqueId, final String permalink,
						  String class_id, final Context context) {

	}

	@Override
	public void Feedbind(String Image, String title, String source, String permalink,
						 String date, String UniqueId, String class_id, Context context) {

	}
	/**
	 * Listeners are replaced on every bind, so a recycled holder's handlers capture this item's
	 * permalink and UniqueId rather than those of the item it showed before.
	 */
	@Override
	public void Videobind(String Image, String title, String source, final String permalink,
						  String Date, String duration, String class_id, final String UniqueId,final Context context) {
		shareIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reports the click through Controller's Eventtracker before building the share
				// intent.
				Controller.getInstance().Eventtracker("Share Video", "Click", "No. of Share Video  clicks " );
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, permalink);
				sendIntent.setType("text/plain");
				// Uses the bind context, not v.getContext(), to start the share target.
				context. startActivity(sendIntent);
			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Video", "Click", "No. of Video News clicks " );
				// The permalink is passed as the "path" extra together with fixed mediatype and
				// viewtype values that MediaActivity reads.
				Intent intent=new Intent(v.getContext(), MediaActivity.class);
				intent.putExtra("mediatype", 3);
				intent.putExtra("path", permalink);
				intent.putExtra("viewtype", 1);
				v.getContext().startActivity(intent);

			}
		});
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Bookmark Video", "Click", "No. of Bookmark Video clicks " );
				LoginSession session = new LoginSession(context);
				// Login state is read when the icon is clicked, not at bind time, so a login
				// completed after the list was drawn takes effect.
				loggedIn = session.isLoggedIn();
				// Globals.ssoId is overwritten on each click and then sent below as user_id.
				Globals.ssoId = session.getuserId();
				if (loggedIn){

					try {
						// Each value is URL-encoded as UTF-8, so characters such as & or = in the
						// user id or UniqueId stay inside their own field. encode declares
						// UnsupportedEncodingException, a subclass of IOException, which the catch
						// below covers.
						String urlParameters  = "secret="+URLEncoder.encode(API.Bookmark_secret, "UTF-8") +"&user_id="+
								URLEncoder.encode(Globals.ssoId, "UTF-8") +
								"&article_URL="+URLEncoder.encode(UniqueId, "UTF-8");
						String Result=Bookmark_Save.bookmark_save(urlParameters);

						// On a null result the icons and the local store are left unchanged, so
						// the user can simply click again.
						if (Result!=null){
							// Saving the id locally is what makes the bookmark check at the end of
							// Videobind show the unbookmark icon on later binds.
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
									Globals.homepage = true;
									Intent i = new Intent(context,
											UserRegister.class);

									context.startActivity(i);

								}
							})
							.setNegativeButton("cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,
															int arg1) {
										}
									}).show();

				}
			}
		});
		unbookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().Eventtracker("Unbookmark Video", "Click", "No. of Unbookmark Video clicks " );
				LoginSession session = new LoginSession(context);
				loggedIn = session.isLoggedIn();
				Globals.ssoId = session.getuserId();
				if (loggedIn){

					try {

						String urlParameters  = "secret="+URLEncoder.encode(API.Bookmark_secret, "UTF-8") +"&user_id="+
								URLEncoder.encode(Globals.ssoId, "UTF-8") +
								"&article_URL="+URLEncoder.encode(UniqueId, "UTF-8");

						// Sends the same three fields as the bookmark request, but through
						// Unbookmark.
						String Result=Bookmark_Save.Unbookmark(urlParameters);

						if (Result!=null){
							// Removes the id locally so that later binds show the bookmark icon
							// again.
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


		TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
		txtView.setText(title);
		Glide.with(context).load(Image).placeholder(R.drawable.au_big_logo).into(imageView);
		sourc.setText(source);
        //Converting up time
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
		// The duration string is shown exactly as received.
		time.setText(duration);
		
		//To hide or display bookmark icon
		try {
			// Shows the unbookmark icon only when UniqueId is in the stored list; a missing store
			// or an empty list shows the bookmark icon.
			if (BookmarkSession.folder() ){
				ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
			 if (mylist.size()>0) {
				 String id;
				 Iterator<String> iter = mylist.iterator();
				 // The else branch resets the icons on every non-matching id, and the break stops
				 // the loop at a match. For a list [a, b] with UniqueId b, a shows the bookmark
				 // icon, then b switches to unbookmark and the loop stops. With UniqueId c, the
				 // last reset leaves bookmark showing.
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
			} catch(Exception e){
				e.printStackTrace();
		}
	}

	@Override
	public void Imgbind(String Title, String Image, String Source,
						String Date, String UniqueId, String permalink,
						String Slide_count, String class_id, Context context) {


	}
}
