/*
 * Binds one bookmarked story row: Imgbind loads the poster and title and installs three click
 * listeners. A row tap opens MediaActivity when class_id is "video" and MakeNavigation otherwise.
 * On each tap, the bookmark and unbookmark icons re-read the login state from LoginSession and
 * copy the user id into the shared Globals.ssoId. For a logged-in user they post the encoded
 * parameters through Bookmark_Save, record the result in BookmarkSession and swap which icon is
 * visible. A logged-out user gets a dialog that leads to UserRegister instead.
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
import com.org.AmarUjala.news.nineapp.Holder.Bookmark_Holder;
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

/**
 * Recycler view holder for bookmarked stories; video stories open in MediaActivity, others in MakeNavigation.
 */

public class BookmarkHolder extends Bookmark_Holder {
    private ImageView imageView;
    private ImageView playIcon;
    private TextView txtView;
    private ImageView shareIt;
    private ImageView bookmark;
    private ImageView unbookmark;
    private Activity activity;
    /**
     * Refreshed from LoginSession on every bookmark or unbookmark click, so a login made after
     * binding is picked up on the next tap.
     */
    private boolean loggedIn = false;
    /**
     * Compared against class_id to choose the video route; String.equals returns false for a null
     * class_id, so such rows go to MakeNavigation.
     */
    String news_type = "video";


    /**
     * Looks up the child views once per holder; findViewById returns null for any id missing from
     * the inflated layout.
     */
    public BookmarkHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        imageView = (ImageView) itemView.findViewById(R.id.Poster);
        playIcon = (ImageView) itemView.findViewById(R.id.play);
        txtView = (TextView) itemView.findViewById(R.id.title);
        shareIt = (ImageView) itemView.findViewById(R.id.share);
        bookmark = (ImageView) itemView.findViewById(R.id.bookmark);
        unbookmark = (ImageView) itemView.findViewById(R.id.unbookmark);
    }

    /**
     * Runs on every bind and replaces the row, bookmark and unbookmark listeners, so a recycled
     * holder acts on the story most recently bound, whose arguments the listeners capture as
     * finals.
     */
    @Override
    public void Imgbind(final String Title, String Image, final String Source, final String Date, final String UniqueId, final String permalink, final String class_id, final Context context) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Bookmark story", "Click", "Bookmark story clicks ");

                if (news_type.equals(class_id)) {
                    Intent mediaIntent = new Intent(v.getContext(), MediaActivity.class);
                    // mediatype and viewtype are fixed values that MediaActivity receives
                    // alongside path, which carries the permalink rather than the UniqueId.
                    mediaIntent.putExtra("mediatype", 3);
                    mediaIntent.putExtra("path", permalink);
                    mediaIntent.putExtra("viewtype", 1);
                    v.getContext().startActivity(mediaIntent);
                } else {
                    Intent mainPage = new Intent(v.getContext(), MakeNavigation.class);
                    // Non-video stories are opened by UniqueId and class_id; the permalink is not
                    // passed on this route.
                    mainPage.putExtra("uniqueID", UniqueId);
                    mainPage.putExtra("class_id", class_id);
                    v.getContext().startActivity(mainPage);
                }


            }
        });


        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("bookmark", "Click", "No. of bookmark clicks from bookmark page");
                LoginSession log = new LoginSession(context);
                loggedIn = log.isLoggedIn();
                // Globals.ssoId is static state visible to other screens; it is overwritten here
                // and then read straight into the request body.
                Globals.ssoId = log.getuserId();
                if (loggedIn) {
                    try {
                        // Builds a form-encoded body; URLEncoder turns spaces into + and reserved
                        // characters into %XX, so a UniqueId of a b/c is sent as a+b%2Fc.
                        String urlParameters =
                                "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
                                        "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") +
                                        "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        String Result = Bookmark_Save.bookmark_save(urlParameters);
                        // A null result leaves both icons and BookmarkSession untouched; only a
                        // non-null reply is stored locally, shown as a toast verbatim, and flips
                        // the row to its bookmarked state.
                        if (Result != null) {
                            BookmarkSession.Savestory_id(UniqueId);
                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new AlertDialog.Builder(context).setMessage("Please Login to bookmark").setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Globals.homepage is raised as shared state before UserRegister
                            // starts; the cancel button below only dismisses the dialog.
                            Globals.homepage = true;
                            Intent addUserIntent = new Intent(context, UserRegister.class);
                            context.startActivity(addUserIntent);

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
                Controller.getInstance().Eventtracker("Unbookmark", "Click", "No. of Unbookmark clicks from bookmark page ");
                LoginSession log = new LoginSession(context);
                loggedIn = log.isLoggedIn();
                Globals.ssoId = log.getuserId();
                if (loggedIn) {
                    try {
                        String urlParameters =
                                "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
                                        "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") +
                                        "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        // Mirrors the bookmark path with the same parameters but calls Unbookmark;
                        // on a non-null reply the id is removed from BookmarkSession and the icons
                        // swap back.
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
                    new AlertDialog.Builder(context).setMessage("Please Login to view bookmarks").setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Globals.homepage = true;
                            Intent addUserIntent = new Intent(context, UserRegister.class);
                            context.startActivity(addUserIntent);

                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).show();

                }


            }
        });

        // Glide shows the au_big_logo placeholder until Image loads; the title gets the DroidHindi
        // asset font before its text is set.
        Glide.with(context).load(Image).placeholder(R.drawable.au_big_logo).into(imageView);
        TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
        txtView.setText(Title);

    }

}
