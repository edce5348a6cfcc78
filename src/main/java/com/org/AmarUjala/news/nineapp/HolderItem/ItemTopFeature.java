/*
 * Fills one featured-story card and wires its share, open, bookmark and unbookmark handlers. Only
 * Quotebind does work; bind, Feedbind and Imgbind have empty bodies. The poster comes from Image,
 * the title goes into the autho view, source goes into the category view, and the Date string is
 * shown as a relative age. Row taps go to MediaActivity for class_id "video" and to MakeNavigation
 * for anything else. Bookmark state is read from BookmarkSession's stored ids at bind time and
 * changed by the two icon handlers, which call the server, update that store and swap the icons.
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
 * loggedIn holds the most recent LoginSession answer from a bookmark click, not a value kept up to
 * date elsewhere.
 */
public class ItemTopFeature extends Top_Holder {
    private boolean loggedIn = false;
    private TextView category,autho,updatedate;
    private Activity activity;
    /**
     * Matched against class_id exactly and case-sensitively to choose the media screen.
     */
    private String news_type="video";
    private ImageView shareIt,imageView,bookmark,unbookmark;

    /**
     * Views are found once here; the layout must hold all seven ids, since Quotebind uses every
     * one of them.
     */
    public ItemTopFeature(View itemView, Activity activity) {
        super(itemView);
        this.activity=activity;
        imageView=(ImageView)itemView.findViewById(R.id.Poster);
        autho =(TextView) itemView.findViewById(R.id.autho);
        updatedate=(TextView) itemView.findViewById(R.id.updateTime);
        category =(TextView) itemView.findViewById(R.id.catTitle);
        shareIt=(ImageView) itemView.findViewById(R.id.share);
        bookmark=(ImageView)itemView.findViewById(R.id.bookmark);
        unbookmark=(ImageView)itemView.findViewById(R.id.unbookmark);
    }
    @Override
    public void bind() {

    }
    @Override
    public void Feedbind(String Image, String title, String source, String permalink, String date, String UniqueId, String class_id, Context context) {

    }

    @Override
    public void Quotebind(String Image, final String title, String author, String Date, String source, final String UniqueId, final String permalink, final String class_id, final Context context) {

        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Share Feature News", "Click", "No. of Share Feature News clicks ");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is only the permalink, sent as plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, permalink);
                sendIntent.setType("text/plain");
                // Launched through the context passed in, not through the clicked view.
                context.startActivity(sendIntent);

            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Feature News", "Click", "No. of  Feature News clicks ");
                // A null class_id makes equals return false, so the card opens MakeNavigation
                // rather than throwing.
                if (news_type.equals(class_id)){
                    Intent intent = new Intent(v.getContext(),MediaActivity.class);
                    intent.putExtra("mediatype", 3);
                    // The permalink is passed as "path" along with the fixed mediatype and
                    // viewtype numbers.
                    intent.putExtra("path", permalink);
                    intent.putExtra("viewtype", 1);
                    v.getContext().startActivity(intent);
                }else {
                    Intent intent=new Intent(v.getContext(), MakeNavigation.class);
                    // These keys are case-sensitive strings and must match whatever reads them.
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
                Controller.getInstance().Eventtracker("Bookmark Feature News", "Click", "No. of Bookmark Feature News clicks ");
                LoginSession session = new LoginSession(context);
                // Each click reads the session afresh and copies the user id into the shared
                // Globals.ssoId before the request.
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        // Fields are encoded one by one with UTF-8; for example UniqueId "a&b" is
                        // sent as article_URL=a%26b, so it cannot split the form body. An encoding
                        // failure is an IOException too, so it lands in the same catch.
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");

                        // Only a non-null reply counts: it is toasted, the id is stored and the
                        // icons swap; null changes nothing.
                        String Result = Bookmark_Save.bookmark_save(urlParameters);
                        if (Result != null) {
                            // Storing the id first keeps the next bind of this card in line with
                            // the server.
                            BookmarkSession.Savestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        // The exception is logged, and the user sees no message.
                        e.printStackTrace();
                    }

                } else {
                    // When logged out, Login sets Globals.homepage and opens UserRegister, and
                    // cancel dismisses the dialog.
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
                Controller.getInstance().Eventtracker("Unbookmark Feature News", "Click", "No. of Unbookmark Feature News clicks ");
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();
                Globals.ssoId = session.getuserId();
                if (loggedIn) {
                    try {
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");

                        // Same shape as the bookmark handler, but it removes the id from the local
                        // store and restores the bookmark icon.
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
                    // The message wording differs from the bookmark dialog's.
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
        // The poster shows the list placeholder until the image loads.
        Glide.with(context)
                .load(Image).placeholder(R.drawable.default_logo_list)
                .into(imageView);
            // The parameter Date is the raw string and the local date is the parsed
            // java.util.Date. The HH field is the 0–23 hour of the day.
            SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            if (Date!=null){
                try {
                    // Lenient parsing rolls out-of-range fields over, while a string without the
                    // time part throws and leaves date null.
                    date=   form.parse(Date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The relative age is measured from the time this PrettyTime is created, and a null
            // date from the steps above is passed on as is.
            PrettyTime p  = new PrettyTime();
            String mConvertedtime= p.format(date);
            updatedate.setText(mConvertedtime);


        // The Hindi font is set on autho, the view that holds the title.
        TypefaceHelper.getInstance().setTypeface(autho, "fonts/DroidHindi.ttf");
        autho.setText(title);
        category.setText(source);
        try {
            // The id list is read only when folder() returns true.
            if (BookmarkSession.folder()) {
                ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
                if (mylist.size() > 0) {
                    Iterator<String> iter = mylist.iterator();
                    // A match sets "bookmarked" and breaks, and every miss resets to "not
                    // bookmarked", so the last state is right for the whole list. For ids [p, q]
                    // and UniqueId r: both iterations miss, and the icon ends as "not bookmarked".
                    while (iter.hasNext()) {
                        String id = iter.next();
                        // A null UniqueId throws NullPointerException here, which the catch below
                        // logs.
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
                    // An empty stored list shows "not bookmarked".
                    unbookmark.setVisibility(View.INVISIBLE);
                    bookmark.setVisibility(View.VISIBLE);
                }

            } else {
                // With folder() false, likewise.
                unbookmark.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure while reading the store is only logged, and the icons keep their earlier
            // visibility.
            e.printStackTrace();
        }

    }

    @Override
    public void Imgbind(String Title, Context context) {

    }
}
