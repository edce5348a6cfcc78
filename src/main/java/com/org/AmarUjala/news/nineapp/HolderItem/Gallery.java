/*
 * Binds one gallery story row: Imgbind loads the poster, title and photo count, installs share,
 * row, bookmark and unbookmark listeners, then sets the starting bookmark icon from the ids
 * BookmarkSession returns. Sharing sends the permalink as plain text through ACTION_SEND. A row
 * tap opens MediaActivity for class_id "video" and MakeNavigation otherwise. The bookmark
 * listeners follow the same sequence each time: LoginSession, Globals.ssoId, Bookmark_Save, then
 * BookmarkSession. They swap the two icons on a non-null server reply, or ask a logged-out user to
 * open UserRegister.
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

/**
 * Recycler view holder for gallery stories.
 */

public class Gallery extends GalleryHolder {
    private ImageView imageView;
    private ImageView playIcon;
    private TextView txtView;
    private ImageView shareIt;
    private ImageView bookmark;
    private ImageView unbookmark;
    /**
     * Shows the slide count followed by the word Photos.
     */
    private TextView slide;
    private Activity activity;
    /**
     * Compared against class_id to pick the video route; a null class_id makes equals return
     * false, so the row opens MakeNavigation.
     */
    String news_type = "video";
    /**
     * Re-read from LoginSession inside each bookmark and unbookmark click rather than cached at
     * bind time.
     */
    private boolean loggedIn = false;

    /**
     * Besides the views BookmarkHolder finds, this layout must also provide slide_count; any
     * missing id leaves its field null.
     */
    public Gallery(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        imageView = (ImageView) itemView.findViewById(R.id.Poster);
        playIcon = (ImageView) itemView.findViewById(R.id.play);
        txtView = (TextView) itemView.findViewById(R.id.title);
        shareIt = (ImageView) itemView.findViewById(R.id.share);
        slide = (TextView) itemView.findViewById(R.id.slide_count);
        bookmark = (ImageView) itemView.findViewById(R.id.bookmark);
        unbookmark = (ImageView) itemView.findViewById(R.id.unbookmark);

    }

    /**
     * Each bind replaces all four listeners and recomputes which bookmark icon shows, so a
     * recycled row reflects the story just bound rather than the previous one.
     */
    @Override
    public void Imgbind(String Title, String Image, String Source, String Date, final String UniqueId, final String permalink, final String class_id, String Slide_count, final Context context) {

        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Share Gallery", "Click", "Gallery share clicks ");
                // An implicit ACTION_SEND of type text/plain lets any app that accepts shared text
                // receive the permalink; startActivity throws ActivityNotFoundException if none
                // can handle it.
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
                Controller.getInstance().Eventtracker("Gallery", "Click", "Gallery to photogallery page clicks ");

                // Video stories pass the permalink as the path, with fixed mediatype and viewtype
                // values alongside it.
                if (news_type.equals(class_id)) {
                    String videoID = permalink;
                    Intent mediaIntent = new Intent(v.getContext(), MediaActivity.class);
                    mediaIntent.putExtra("mediatype", 3);
                    mediaIntent.putExtra("path", videoID);
                    mediaIntent.putExtra("viewtype", 1);
                    v.getContext().startActivity(mediaIntent);
                } else {
                    Intent mainPage = new Intent(v.getContext(), MakeNavigation.class);
                    mainPage.putExtra("uniqueID", UniqueId);
                    mainPage.putExtra("class_id", class_id);
                    // Unlike the BookmarkHolder route, the permalink also travels to
                    // MakeNavigation as sharelink.
                    mainPage.putExtra("sharelink", permalink);
                    v.getContext().startActivity(mainPage);
                }
            }
        });

        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Bookmark Gallery", "Click", "No. of Bookmark Gallery clicks ");
                LoginSession log = new LoginSession(context);
                loggedIn = log.isLoggedIn();
                // Globals.ssoId is shared static state, overwritten here and then encoded straight
                // into the request.
                Globals.ssoId = log.getuserId();
                if (loggedIn) {
                    try {
                        // Form-encoded body built from the secret, user id and UniqueId;
                        // URLEncoder escapes each value, so a b/c becomes a+b%2Fc.
                        String urlParameters =
                                "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
                                        "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") +
                                        "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        String Result = Bookmark_Save.bookmark_save(urlParameters);
                        // Only a non-null reply updates BookmarkSession, shows the reply text as a
                        // toast and flips the icons; a null reply changes nothing visible.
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
                    new AlertDialog.Builder(context).setMessage("Please Login for bookmark").setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Globals.homepage is set before UserRegister is launched; the cancel
                            // button only dismisses the dialog.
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
                Controller.getInstance().Eventtracker("UnBookmark Gallery", "Click", "No. of UnBookamrk Gallery clicks ");
                LoginSession log = new LoginSession(context);
                loggedIn = log.isLoggedIn();
                Globals.ssoId = log.getuserId();
                if (loggedIn) {
                    try {
                        String urlParameters =
                                "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8") +
                                        "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") +
                                        "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8");
                        // Same request as bookmarking but sent through Unbookmark; on a non-null
                        // reply the id leaves BookmarkSession and the icons revert.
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

        // The au_big_logo placeholder shows until the poster loads, and the DroidHindi asset font
        // is applied before the title text.
        Glide.with(context).load(Image).placeholder(R.drawable.au_big_logo).into(imageView);
        TypefaceHelper.getInstance().setTypeface(txtView, "fonts/DroidHindi.ttf");
        txtView.setText(Title);
        // String concatenation turns Slide_count 12 into "12 Photos", and a null count into "null
        // Photos".
        slide.setText(Slide_count + " Photos");
        // Show the unbookmark icon if this story is among the locally saved bookmarks
        try {
            // When folder() is false, the lookup is skipped and the row defaults to the
            // not-bookmarked icon.
            if (BookmarkSession.folder()) {
                ArrayList<String> mylist = BookmarkSession.gettoryIdFromSD();
                if (mylist.size() > 0) {
                    Iterator<String> iter = mylist.iterator();
                    // A non-matching id resets the icons to not-bookmarked, while a match sets
                    // bookmarked and stops, so only whether any id matches decides the result. For
                    // the list [x, y] and UniqueId y, x shows bookmark, then y shows unbookmark
                    // and breaks; for UniqueId z, both passes leave bookmark showing.
                    while (iter.hasNext()) {
                        String id = iter.next();
                        // A null entry in the list simply fails to match, but a null UniqueId
                        // throws NullPointerException here. The outer catch absorbs it, leaving
                        // whatever icons the recycled row already had.
                        if (UniqueId.equals(id)) {
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                            break;
                        } else {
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
                unbookmark.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.VISIBLE);
            }

        } catch (Exception np) {
            np.printStackTrace();

        }

    }

    @Override
    public void videobind(String Title, String Image, String Source, String Date, String UniqueId, String permalink, String class_id, String duration, Context context) {

    }

}
