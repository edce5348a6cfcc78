/*
 * Binds one video entry to a list row. videobind fills in the poster, title and duration, and
 * installs click handlers for sharing, opening and bookmarking. A row click opens the media player
 * when class_id equals "video" and the navigation screen otherwise. The bookmark and unbookmark
 * handlers read the login state at click time and send a form-encoded request through
 * Bookmark_Save. On a non-null reply they update the BookmarkSession id store and swap the two
 * icons. At the end of each bind the same store decides which of the two icons starts visible.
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
import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.Holder.GalleryHolder;
import com.org.AmarUjala.news.nineapp.MakeNavigation;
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
import java.util.ArrayList;
import java.util.Iterator;

public class Gallery_Video extends GalleryHolder {

    private TextView txtView;
    private TextView time;
    private ImageView imageView;
    private ImageView playIcon;
    private Activity activity;
    private ImageView shareIt;
    /**
     * Compared with class_id on a row click; only an exact, case-sensitive "video" opens
     * MediaActivity.
     */
    String news_type = "video";
    private ImageView bookmark;
    private ImageView unbookmark;
    /**
     * Overwritten from LoginSession on every bookmark or unbookmark click, so a login made after
     * the row was bound counts on the next click.
     */
    private boolean loggedIn = false;

    /**
     * findViewById returns null for any of these ids missing from the row layout, and the calls on
     * those views in videobind would then throw.
     */
    public Gallery_Video(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        imageView = (ImageView) itemView.findViewById(R.id.Poster);
        playIcon = (ImageView) itemView.findViewById(R.id.play);
        txtView = (TextView) itemView.findViewById(R.id.title);
        time = (TextView) itemView.findViewById(R.id.time);
        shareIt = (ImageView) itemView.findViewById(R.id.share);
        bookmark = (ImageView) itemView.findViewById(R.id.bookmark);
        unbookmark = (ImageView) itemView.findViewById(R.id.unbookmark);


    }

    @Override
    public void Imgbind(String Title, String Image, String Source, String Date, String uniqueID, String permalink, String class_id, String Slide_count,final Context context) {

    }

    @Override
    public void videobind(final String Title, final String Image, final String Source, String Date, final String UniqueId, final String permalink, final String class_id, final String duration, final Context context) {

        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Share Video","Click","Share video clicks ");
                // No chooser is built, so the system's own intent resolution decides which app
                // receives the permalink as plain text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, permalink);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);

            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Video","Click","Video clicks ");
                // Example: class_id "video" opens MediaActivity with mediatype 3, the permalink as
                // path and viewtype 1; "Video" or null fail equals and go to MakeNavigation with
                // the id and class_id.
                if (news_type.equals(class_id)) {

                    Intent intent = new Intent(v.getContext(), MediaActivity.class);
                    intent.putExtra("mediatype", 3);
                    intent.putExtra("path", permalink);
                    intent.putExtra("viewtype", 1);
                    v.getContext().startActivity(intent);

                } else {
                    Intent intent = new Intent(v.getContext(), MakeNavigation.class);
                    intent.putExtra("uniqueID",UniqueId);
                    intent.putExtra("class_id",class_id);
                    v.getContext().startActivity(intent);
                }
            }
        });

        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Bookmark video","Click","Bookmark Video clicks ");
                // A fresh LoginSession per click reflects the current login; the user id is also
                // written to the static Globals.ssoId, where any other code reading it sees the
                // new value.
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        // Each value is URL-encoded as UTF-8 so characters such as & or = in the
                        // id cannot split the name=value pairs.
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        // A null result is treated as failure: the store and icons stay as they
                        // are and no toast appears. A non-null string is shown to the user
                        // verbatim.
                        String Result = Bookmark_Save.bookmark_save(urlParameters);

                        if (Result != null) {
                            // The id is stored before the icons swap, so a later bind of any row
                            // with this id starts with the unbookmark icon.
                            BookmarkSession.Savestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        // IOException covers the UnsupportedEncodingException that
                        // URLEncoder.encode declares; the failure is only logged and nothing
                        // changes on screen.
                        e.printStackTrace();
                    }
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("Please Login for bookmark")
                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Sets the shared Globals.homepage flag before starting
                                    // UserRegister; the flag stays set until other code changes
                                    // it.
                                    Globals.homepage = true;
                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                // Empty handler: a dialog button dismisses the dialog by itself,
                                // so cancel just closes it.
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
                Controller.getInstance().Eventtracker("UnBookmark Video","Click","UnBookmark Video clicks ");
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {

                    try {
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        // Mirror of the bookmark path: a non-null reply deletes the id from the
                        // store and brings the bookmark icon back.
                        String Result = Bookmark_Save.Unbookmark(urlParameters);
                        if (Result != null) {
                            BookmarkSession.Deletestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.VISIBLE);
                            unbookmark.setVisibility(View.INVISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("Please Login to view bookmarks")
                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Globals.homepage = true;
                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            }).show();

                }


            }
        });

        // Glide shows au_big_logo while the poster at Image loads.
        Glide.with(context).load(Image).placeholder(R.drawable.au_big_logo).into(imageView);
        TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
        txtView.setText(Title);
        // The duration text is shown as given, with no formatting.
        time.setText(duration);


        try {
            // Example: stored ids ["a","b"] and UniqueId "b". "a" misses, so the bookmark icon is
            // shown; "b" matches, the unbookmark icon is shown and the method returns. A missing
            // folder or an empty list shows the bookmark icon.
            boolean folder = BookmarkSession.folder();
            if (folder) {

                ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
                if (mylist.size() > 0) {
                    Iterator<String> iter = mylist.iterator();
                    while (iter.hasNext()) {
                        String id = iter.next();
                        if (UniqueId.equals(id)) {
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                            // This return ends videobind, so the check must remain the last step;
                            // code added after it would be skipped for bookmarked entries.
                            return;

                        }

                        // Runs after each non-matching id, which leaves the bookmark icon visible
                        // when no id matches.
                        unbookmark.setVisibility(View.INVISIBLE);
                        bookmark.setVisibility(View.VISIBLE);
                    }
                } else {
                    {
                        unbookmark.setVisibility(View.INVISIBLE);
                        bookmark.setVisibility(View.VISIBLE);

                    }
                }
            } else {
                unbookmark.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // On an exception the icons keep whatever visibility they had before this bind.
            e.printStackTrace();
        }


    }



}
