/*
 * Binds one feature-news entry to a list row through Quotebind. It fills in the poster, the
 * relative update time, the title and the source, and installs handlers for sharing, opening and
 * bookmarking. A row click opens the media player when class_id is "video" and the navigation
 * screen otherwise. Bookmark and unbookmark clicks check the login state at click time and send a
 * form-encoded request through Bookmark_Save. On a non-null reply they update the BookmarkSession
 * id store and swap the two icons. The same store decides at the end of each bind which icon
 * starts visible.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public  class  ItemFeature extends CommanHolder {

    private TextView  autho;
    private TextView updatedate;
    private TextView category;
    private ImageView imageView;
    private Activity activity;
    private ImageView shareIt;
    private ImageView bookmark;
    private ImageView unbookmark;
    /**
     * Only an exact, case-sensitive match of class_id against this value routes a click to
     * MediaActivity.
     */
    private String news_type = "video";
    /**
     * Refreshed from LoginSession at the start of each bookmark or unbookmark click before it is
     * read.
     */
    private boolean loggedIn = false;


    /**
     * findViewById returns null for any of these seven ids missing from the row layout, and
     * Quotebind uses every one of them.
     */
    public ItemFeature(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        imageView =    (ImageView) itemView.findViewById(R.id.Poster);
        autho =        (TextView) itemView.findViewById(R.id.autho);
        updatedate= (TextView) itemView.findViewById(R.id.updateTime);
        category = (TextView) itemView.findViewById(R.id.catTitle);
        shareIt = (ImageView) itemView.findViewById(R.id.share);
        bookmark = (ImageView) itemView.findViewById(R.id.bookmark);
        unbookmark = (ImageView) itemView.findViewById(R.id.unbookmark);

    }


    public void  bind(String Image, String title, final Context context)
    {




    }
    @Override
    public void Feedbind(final String Image, String title, final String source, final String permalink,final  String date,final String UniqueId, final String class_id, final Context context) {



    }

    @Override
    public void Quotebind(final String Image, String title, String author, String Date, final String Source, final String UniqueId, final String permalink, final String class_id, final Context context) {

        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Share Feature News","Click","No. of Share Feature News clicks ");
                // No chooser is built, so the system's intent resolution picks the app that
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
                Controller.getInstance().Eventtracker("Feature News","Click","No. of  Feature News clicks ");
                // Example: class_id "video" opens MediaActivity with mediatype 3, the permalink as
                // path and viewtype 1; any other value, null included, opens MakeNavigation.
                if (news_type.equals(class_id)) {
                    Intent intent = new Intent(v.getContext(), MediaActivity.class);
                    intent.putExtra("mediatype", 3);
                    intent.putExtra("path", permalink);
                    intent.putExtra("viewtype", 1);
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), MakeNavigation.class);
                    intent.putExtra("uniqueID", UniqueId);
                    intent.putExtra("class_id", class_id);
                    // Unlike the video row, MakeNavigation here also receives the permalink under
                    // "sharelink".
                    intent.putExtra("sharelink", permalink);
                    v.getContext().startActivity(intent);
                }
            }
        });

        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Bookmark Feature News","Click","No. of Bookmark Feature News clicks ");
                // A fresh LoginSession per click reflects the current login; the user id is also
                // written to the static Globals.ssoId for any other code reading it.
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        // UTF-8 URL-encoding keeps characters such as & or = in the id from
                        // splitting the name=value pairs.
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId,"UTF-8");
                        // A null result counts as failure and changes nothing; a non-null string
                        // is shown verbatim in a toast.
                        String Result = Bookmark_Save.bookmark_save(urlParameters);

                        if (Result != null) {
                            // The id is stored first, so a later bind of any row with this id
                            // starts with the unbookmark icon.
                            BookmarkSession.Savestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        // IOException covers the UnsupportedEncodingException that
                        // URLEncoder.encode declares; the failure is only logged.
                        e.printStackTrace();
                    }
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("Please Login for bookmark")
                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Sets the shared Globals.homepage flag before starting
                                    // UserRegister; it stays set until other code changes it.
                                    Globals.homepage = true;
                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                // Empty handler: the button dismisses the dialog on its own, so
                                // cancel just closes it.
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
                Controller.getInstance().Eventtracker("Unbookmark Feature News","Click","No. of Unbookmark Feature News clicks ");
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        // Mirror of the bookmark path: a non-null reply removes the id from the
                        // store and shows the bookmark icon again.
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

        // Glide shows default_logo_list while the poster at Image loads.
        Glide.with(context).load(Image)
                .placeholder(R.drawable.default_logo_list).into(imageView);
        // HH is the 24-hour field (00-23). No time zone is set, so the text is read in the
        // device's default zone.
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays null when Date is null or cannot be parsed, and is passed to PrettyTime as is.
        java.util.Date date2 = null;
        if (Date !=null){
            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
                // of failing. parse reads from the start and ignores any trailing text.
                date2 = form.parse(Date);
            } catch (ParseException e) {
                // A ParseException is only logged, and date2 stays null.
                e.printStackTrace();
            }
        }

        PrettyTime p = new PrettyTime();
        // PrettyTime renders date2 as a phrase relative to the current time, so the text is fixed
        // at bind time and does not update while the row stays on screen.
        String mConvertedtime = p.format(date2);
        updatedate.setText(mConvertedtime);
        TypefaceHelper.getInstance().setTypeface(autho, "fonts/DroidHindi.ttf");
        autho.setText(title);
        category.setText(Source);

        // Example: stored ids ["a","b"] and UniqueId "b". "a" misses and shows the bookmark icon;
        // "b" matches, shows the unbookmark icon and returns. A missing folder or an empty list
        // shows the bookmark icon.
        try {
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
                            // This return ends Quotebind, so the check has to remain the last step
                            // or later code would be skipped for bookmarked entries.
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

    @Override
    public void Imgbind(String Title, String Image, String Source, String Date, String UniqueId, String permalink, String Slide_count, String class_id, Context context) {

    }

    @Override
    public void Videobind(String Image, String title, String source, String permalink, String Date, String duration, String class_id, String UniqueId, Context context) {

    }
}
