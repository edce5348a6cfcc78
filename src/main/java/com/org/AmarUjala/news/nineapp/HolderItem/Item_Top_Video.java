/*
 * Binds one featured-video row of a list. videobind fills the views that the constructor looked up
 * once: poster, title, source, relative update time and duration. It also wires four click
 * handlers: tapping the row opens MediaActivity on the permalink, and the share icon sends the
 * permalink as plain text. The bookmark and unbookmark icons post to Bookmark_Save when
 * LoginSession reports a login, and otherwise offer a login dialog. The two icons work as a
 * toggle: at bind time the state comes from the ids held by BookmarkSession, and it flips after a
 * non-null server reply.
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
import java.util.Date;

public class Item_Top_Video extends GalleryHolder {
    private ImageView imageView,playIcon,bookmark,unbookmark,shareIt;
    private TextView txtView,sourc,time,updatedate;
    /**
     * Refreshed from a new LoginSession on every bookmark or unbookmark click, so a login that
     * happens after binding is seen on the next tap.
     */
    private boolean loggedIn = false;
    private Activity activity;

    /**
     * Looks up every child view once, so rebinding a recycled row only replaces content and
     * listeners.
     */
    public Item_Top_Video(View itemView,Activity activity) {
        super(itemView);
        this.activity = activity;
        imageView = (ImageView)itemView.findViewById(R.id.Poster);
        playIcon = (ImageView)itemView.findViewById(R.id.play);
        txtView = (TextView)itemView.findViewById(R.id.title);
        sourc = (TextView)itemView.findViewById(R.id.catTitle);
        updatedate = (TextView)itemView.findViewById(R.id.updateTime);
        shareIt = (ImageView)itemView.findViewById(R.id.share);
        time = (TextView)itemView.findViewById(R.id.time);
        bookmark = (ImageView)itemView.findViewById(R.id.bookmark);
        unbookmark = (ImageView)itemView.findViewById(R.id.unbookmark);
    }

    /**
     * Leaves the row untouched; this holder fills its views only through videobind.
     */
    @Override
    public void Imgbind(String Title, String Image, String Source, String Date,
                        String UniqueId, final String permalink, String class_id, String num_slide, final Context context) {

    }
    /**
     * Listeners are set again on every bind, replacing the ones from the previous item. Each
     * handler therefore captures this item's final UniqueId, permalink and context.
     */
    @Override
    public void videobind(String Title, String Image, String Source, String Date, final String UniqueId, final String permalink, String class_id, String duration, final Context context) {
        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Controller.getInstance().Eventtracker("Share Feature Video", "Click", "Share Feature Video clicks ");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,permalink);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Video Feature News", "Click", "No. of Video Feature News clicks ");
                Intent intent = new Intent(v.getContext(),MediaActivity.class);
                intent.putExtra("mediatype", 3);  // Type 3 Video
                intent.putExtra("path",permalink);
                intent.putExtra("viewtype",1);

                v.getContext().startActivity(intent);


            }
        });

        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Controller.getInstance().Eventtracker("Bookmark Video Feature", "Click", "No. of Bookmark Video Feature clicks ");
                // Login state and user id are read on each click. Globals.ssoId is overwritten as
                // a side effect and then sent as user_id.
                LoginSession session=new LoginSession(context);
                loggedIn	= session.isLoggedIn();
                Globals.ssoId=session.getuserId();

                if(loggedIn) {

                    try {
                        // Each value is URL-encoded as UTF-8 into a form-style body, so an id "a
                        // b" becomes "a+b". UnsupportedEncodingException is an IOException, so the
                        // catch below covers it.
                        String urlParameters ="secret="+URLEncoder.encode(API.Bookmark_secret, "UTF-8")+"&user_id="+URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");

                        String Result= Bookmark_Save.bookmark_save(urlParameters);
                        // A null result changes neither the icons nor the locally saved ids.
                        // Otherwise the id is stored locally and the server's text is shown as the
                        // toast.
                        if(Result!=null) {
                            BookmarkSession.Savestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                else
                {
                    // Login sets Globals.homepage before opening UserRegister; cancel only
                    // dismisses the dialog.
                    new AlertDialog.Builder(context)
                            .setMessage("Please Login for bookmark")
                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Globals.homepage = true;
                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).show();
                }
            }
        });
        unbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Unbookmark Video Feature", "Click", "No. of Unbookmark Video Feature clicks ");
                final LoginSession session=new LoginSession(context);
                loggedIn	= session.isLoggedIn();
                Globals.ssoId=session.getuserId();

                if(loggedIn) {

                    try {
                        String urlParameters ="secret="+URLEncoder.encode(API.Bookmark_secret, "UTF-8")+"&user_id="+URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");

                        // Sends the same parameters as the bookmark handler, but to the unbookmark
                        // call.
                        String Result= Bookmark_Save.Unbookmark(urlParameters);
                        if(Result!=null) {
                            // Removing the local id makes the next bind of this item show the
                            // bookmark icon again.
                            BookmarkSession.Deletestory_id(UniqueId);

                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.VISIBLE);
                            unbookmark.setVisibility(View.INVISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                

                else
                {
                    new AlertDialog.Builder(context)
                            .setMessage("Please Login to view bookmarks")
                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Globals.homepage = true;
                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).show();
                }
            }
        });

        
        // The placeholder is shown until Glide finishes loading the poster.
        Glide.with(context).load(Image).placeholder(R.drawable.au_big_logo).into(imageView);
        TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
        txtView.setText(Title);
        sourc.setText(Source);
        // Dates are expected as "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // A null or unparseable Date leaves date null, and that null is still handed to
        // PrettyTime.
        if (Date != null) {
            try {
                date = form.parse(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        PrettyTime p = new PrettyTime();
        String mConvertedtime = p.format(date);
        updatedate.setText(mConvertedtime);
        // The duration string is shown exactly as received.
        time.setText(duration);
        try
        {
            // Show the bookmarked state if this story is among the saved ids
            if (BookmarkSession.folder())
            {
                // Scans the saved ids in order. Each non-matching id resets the default icons, and
                // the first match shows the unbookmark icon and returns. For example, with saved
                // [x, y] and UniqueId y, x shows the bookmark icon, then y shows unbookmark and
                // the scan stops.
                ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
                if (mylist.size() > 0) {
                    for (String id : mylist) {
                        if (UniqueId.equals(id)) {
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);

                            return;
                        } else {
                            unbookmark.setVisibility(View.INVISIBLE);
                            bookmark.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else
                {
                    // An empty saved list gives the default unbookmarked state.
                    unbookmark.setVisibility(View.INVISIBLE);
                    bookmark.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Without the bookmark folder, the row also falls back to the unbookmarked state.
                unbookmark.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception e)
        {
            // Any exception leaves the icons in whatever state the scan had reached.
            e.printStackTrace();
        }
    }


}
