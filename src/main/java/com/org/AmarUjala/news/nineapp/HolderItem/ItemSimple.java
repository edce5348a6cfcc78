/*
 * Fills one feed story row and wires its four click handlers. Feedbind does all the work; bind,
 * Quotebind and Imgbind have empty bodies. It loads the thumbnail, title, source and a relative
 * age into views looked up once in the constructor. Tapping the row opens MediaActivity when
 * class_id is "video" and MakeNavigation otherwise. The bookmark and unbookmark icons are shown
 * one at a time: at bind time BookmarkSession's stored ids pick which one, and after a non-null
 * server reply each handler swaps them and updates that store, so a later rebind agrees.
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
import com.org.AmarUjala.news.nineapp.Holder.Top_Holder;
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
import java.util.Date;
import java.util.Iterator;

/**
 * loggedIn is rewritten from LoginSession on every bookmark or unbookmark click, so its initial
 * false only holds until the first such click.
 */
public class ItemSimple extends Top_Holder {
    private boolean loggedIn = false;
    private TextView category,txtView,create_date;
    private Activity activity;
    /**
     * Compared with class_id when the row is tapped; the match is exact and case-sensitive, so
     * "Video" does not open the media player.
     */
    private String news_type="video";
    private ImageView shareIt,imageView,bookmark,unbookmark;

    /**
     * Every child view is looked up once here and reused by each later bind; the layout must
     * contain all seven ids, because Feedbind calls methods on each of them.
     */
    public ItemSimple(View itemView, Activity activity) {
        super(itemView);
        this.activity=activity;
        txtView=(TextView)itemView.findViewById(R.id.title);
        imageView=(ImageView)itemView.findViewById(R.id.thumbnail);
        category =(TextView) itemView.findViewById(R.id.catTitle);
        create_date=(TextView) itemView.findViewById(R.id.updateTime);
        shareIt=(ImageView) itemView.findViewById(R.id.share);
        bookmark=(ImageView)itemView.findViewById(R.id.bookmark);
        unbookmark=(ImageView)itemView.findViewById(R.id.unbookmark);
    }
    @Override
    public void bind() {

    }
    @Override
    public void Feedbind(final String Image, String title, String source, final String permalink, final String date, final String UniqueId, final String class_id, final Context context) {

        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Share News", "Click", "No. of Share News clicks ");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Only the permalink is shared, as plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, permalink);
                sendIntent.setType("text/plain");
                // Started through the context passed to Feedbind, not through the view's own
                // context.
                context.startActivity(sendIntent);

            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Story News", "Click", "No. of Story News clicks ");
                // equals is called on the field, which is never null here, so a null class_id
                // gives false and opens MakeNavigation instead of throwing.
                if (news_type.equals(class_id)){
                    Intent intent = new Intent(v.getContext(),MediaActivity.class);
                    intent.putExtra("mediatype", 3);
                    // The permalink travels under "path" together with the fixed mediatype and
                    // viewtype values.
                    intent.putExtra("path", permalink);
                    intent.putExtra("viewtype", 1);
                    v.getContext().startActivity(intent);
                }else {
                    Intent intent=new Intent(v.getContext(), MakeNavigation.class);
                    // Extra keys are case-sensitive, so "uniqueID" and "sharelink" must match
                    // their reader exactly.
                    intent.putExtra("uniqueID",UniqueId);
                    intent.putExtra("class_id",class_id);
                    intent.putExtra("sharelink",permalink);
                    v.getContext().startActivity(intent);
                }

            }
        });
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Bookmark Story News", "Click", "No. of Bookmark Story News clicks ");
                LoginSession session = new LoginSession(context);
                // Login state and user id are read again on each click, and the id is also written
                // to the shared Globals.ssoId.
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        // Each field is URL-encoded on its own and UniqueId is sent as
                        // article_URL; for example "a b" goes out as article_URL=a+b.
                        // UnsupportedEncodingException is an IOException, so the one catch below
                        // covers encoding as well as the request.
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");

                        // A non-null reply counts as success and its text becomes the toast; a
                        // null reply leaves the icons and the stored ids unchanged.
                        String Result = Bookmark_Save.bookmark_save(urlParameters);
                        if (Result != null) {
                            // The id is stored before the icons swap, so any later bind of this
                            // story shows it as bookmarked.
                            BookmarkSession.Savestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        // On IOException the failure is only logged: no toast, and the icons stay
                        // as they were.
                        e.printStackTrace();
                    }

                } else {
                    // Not logged in: Login sets Globals.homepage and opens UserRegister, while
                    // cancel just closes the dialog.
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
                Controller.getInstance().Eventtracker("Unbookmark Story News", "Click", "No. of Unbookmark Story News clicks ");
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");

                        // Mirrors the bookmark handler but calls Unbookmark and removes the id
                        // from the local store.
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
                    // Only the message text differs from the bookmark dialog.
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

        // The placeholder stays until Glide loads Image into the thumbnail.
        Glide.with(context)
                .load(Image).placeholder(R.drawable.au_small_logo)
                .into(imageView);
        // The Hindi font is applied only to the title view.
        TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
        txtView.setText(title);
        category.setText(source);
        // Stays null when date is null or fails to parse, and that null is what PrettyTime then
        // formats.
        Date cur_date = null;
        // The pattern uses HH, the 0–23 hour of the day.
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (date!=null){
            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
                // of failing; text with no time part throws ParseException.
                cur_date=form.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // PrettyTime measures the age against the current time at the moment it is created.
        PrettyTime p  = new PrettyTime();
        String mConvertedtime= p.format(cur_date);
        create_date.setText(mConvertedtime);
        try {
            if (BookmarkSession.folder()) {
                ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
                if (mylist.size() > 0) {
                    Iterator<String> iter = mylist.iterator();
                    // Each id that does not match resets to "not bookmarked" and a match stops the
                    // loop, so the final state is "bookmarked" only when UniqueId is in the list.
                    // For ids [x, y] and UniqueId y: x sets not bookmarked, then y sets bookmarked
                    // and breaks.
                    while (iter.hasNext()) {
                        String id = iter.next();
                        // A null UniqueId throws here, and the catch below only logs it.
                        if (UniqueId.equals(id)) {
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                            break;
                        }else {
                            unbookmark.setVisibility(View.INVISIBLE);
                            bookmark.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // With no stored ids the row shows "not bookmarked".
                    unbookmark.setVisibility(View.INVISIBLE);
                    bookmark.setVisibility(View.VISIBLE);
                }

            } else {
                // When folder() is false, the row shows "not bookmarked" too.
                unbookmark.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure in the lookup is only logged, and the icons keep whatever visibility
            // they had before, which on a reused row may be the previous story's.
            e.printStackTrace();
        }
    }

    @Override
    public void Quotebind(String Image, String title, String author, String Date, String source, String UniqueId, String permalink, String class_id, Context context) {

    }

    @Override
    public void Imgbind(String Title, Context context) {
    }
}
