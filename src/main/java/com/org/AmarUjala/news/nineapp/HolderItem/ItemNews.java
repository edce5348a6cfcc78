/*
 * Binds one photo-gallery or story row: Feedbind fills the thumbnail, title, source and relative
 * update time, then attaches click handlers to the row, the share icon and the bookmark/unbookmark
 * icon pair. Bookmark clicks check login when tapped and post an encoded form body through
 * Bookmark_Save. On a non-null reply they record or drop the story id in BookmarkSession and swap
 * the icons. The last step of Feedbind reads those stored ids to pick which icon starts visible,
 * so a save made from any row shows on its next bind.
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

public  class ItemNews extends CommanHolder {
    private ImageView imageView ;
    private TextView category ;
    private TextView txtView ;
    private TextView create_date ;
    private ImageView shareIt ;
    private ImageView bookmark ;
    /**
     * The two icons work as a pair: every place that makes one VISIBLE makes the other INVISIBLE,
     * so the visible one tells whether the story counts as bookmarked.
     */
    private ImageView unbookmark ;

    private Activity activity ;

    /**
     * Overwritten from LoginSession at the start of each bookmark or unbookmark click and read
     * only right after, so its initial false never decides a branch.
     */
    private boolean loggedIn = false;
    /**
     * Each child view is looked up once here, so Feedbind only sets content and listeners.
     */
    public ItemNews(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity ;
        txtView = (TextView) itemView.findViewById(R.id.title) ;
        imageView = (ImageView)itemView.findViewById(R.id.thumbnail);
        category = (TextView) itemView.findViewById(R.id.catTitle);
        create_date = (TextView) itemView.findViewById(R.id.updateTime);
        shareIt = (ImageView)itemView.findViewById(R.id.share) ;
        bookmark = (ImageView)itemView.findViewById(R.id.bookmark) ;
        unbookmark = (ImageView)itemView.findViewById(R.id.unbookmark) ;

    }

    @Override
    public void bind(String image, String text, Context context) {
    }

    /**
     * Each call attaches fresh listeners that replace earlier ones and capture the final
     * parameters, so a click acts on the story from the latest bind.
     */
    @Override
    public void Feedbind(final String Image, String title, String source, final String permalink, String date,
                         final String UniqueId, final String class_id, final Context context) {


        shareIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Controller.getInstance().Eventtracker("Share News", "Click", "No. of Share News clicks ");


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.putExtra(Intent.EXTRA_TEXT,  permalink);

                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);

            }
        });


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Story News", "Click", "No. of Story News clicks ");

                // Opening the story hands the row's id, class id and permalink to MakeNavigation
                // as string extras; no article content is passed.
                Intent intent = new Intent(v.getContext(), MakeNavigation.class);
                intent.putExtra("uniqueID", UniqueId) ;
                intent.putExtra("class_id", class_id) ;
                intent.putExtra("sharelink", permalink);
                v.getContext().startActivity(intent);
            }
        });

        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.getInstance().Eventtracker("Bookmark Story News", "Click", "No. of Bookmark Story News clicks ");

                // Login is checked when tapped rather than when bound, so a user who logs in after
                // the row was drawn can bookmark without a rebind.
                LoginSession session = new LoginSession(context);
                loggedIn = session.isLoggedIn();

                // The user id goes into the shared static Globals.ssoId before encoding, so that
                // field holds the id from the last bookmark tap.
                Globals.ssoId = session.getuserId();

                if (loggedIn) {

                    try {

                        // Form body with three UTF-8 encoded fields, where article_URL carries
                        // UniqueId rather than the permalink; an id of a&b is sent as a%26b, so it
                        // cannot split the fields.
                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8")
                                + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8") ;

                        // A null result counts as failure: no toast, no local record and no icon
                        // change follow.
                        String Result = Bookmark_Save.bookmark_save(urlParameters);



                        if(Result != null){

                            // The id is recorded locally only after the reply, and the visibility
                            // check at the end of Feedbind reads this record on later binds.
                            BookmarkSession.Savestory_id(UniqueId);


                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();

                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);

                        }

                    } catch (IOException e) {
                        // Also catches the UnsupportedEncodingException that URLEncoder.encode
                        // declares; when it fires, the icons and local record stay as they were.
                        e.printStackTrace();
                    }

                } else {

                    // Guests get a dialog instead of a request; nothing is sent and the icons do
                    // not change.
                    new AlertDialog.Builder(context).setMessage("Please Login for bookmark").setPositiveButton(
                            "Login", new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {

                                    // The shared flag is set before the registration screen
                                    // starts; cancel only closes the dialog.
                                    Globals.homepage = true ;

                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            }).setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {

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

                        String urlParameters = "secret=" + URLEncoder.encode(API.Bookmark_secret, "UTF-8")
                                + "&user_id=" + URLEncoder.encode(Globals.ssoId, "UTF-8") + "&article_URL=" + URLEncoder.encode(UniqueId, "UTF-8") ;

                        // Removal mirrors saving with the same body fields, but goes through
                        // Bookmark_Save.Unbookmark; a non-null reply deletes the local id and
                        // shows the bookmark icon again.
                        String Result = Bookmark_Save.Unbookmark(urlParameters);



                        if(Result != null){

                            BookmarkSession.Deletestory_id(UniqueId);


                            Toast.makeText(context, Result, Toast.LENGTH_LONG).show();

                            bookmark.setVisibility(View.VISIBLE);
                            unbookmark.setVisibility(View.INVISIBLE);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {

                    new AlertDialog.Builder(context).setMessage("Please Login to view bookmarks").setPositiveButton(
                            "Login", new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {

                                    Globals.homepage = true ;
                                    Intent intent = new Intent(context, UserRegister.class);
                                    context.startActivity(intent);
                                }
                            }).setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {

                                }
                            }).show();

                }


            }
        });


        // The small logo drawable shows in the thumbnail while Glide loads Image.
        Glide.with(context).load(Image).placeholder(R.drawable.au_small_logo)
                .into(imageView);

        TypefaceHelper.getInstance().setTypeface(txtView,"fonts/DroidHindi.ttf");

        txtView.setText(title) ;

        category.setText(source) ;




        // The date must start with the pattern yyyy-MM-dd HH:mm:ss; parse reads from the start and
        // ignores any trailing text.
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strDate = null;
        if (date != null) {
            try {
                strDate = form.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //pretty time
        PrettyTime p = new PrettyTime();
        // strDate stays null when date is null or unparseable, and that null goes to PrettyTime as
        // is; the label is relative to bind time and does not change until the row is bound again.
        String mConvertedtime = p.format(strDate);

        create_date.setText(mConvertedtime);



        try {

            // The starting icon comes from the ids BookmarkSession stores; when its folder check
            // fails, the story shows as not bookmarked.
            if (BookmarkSession.folder() == true) {

                ArrayList<String> itemArray = BookmarkSession.gettoryIdFromSD();

                if (itemArray.size() > 0) {



                    // Each non-matching id resets the not-bookmarked state, and a match sets the
                    // bookmarked state and stops. With stored ids [x, y] and UniqueId y, pass one
                    // shows bookmark and pass two shows unbookmark and returns.
                    for (Iterator<String> iter = itemArray.iterator(); iter.hasNext(); ) {
                        String id = iter.next();

                        if (UniqueId.equals(id)) {
                            bookmark.setVisibility(View.INVISIBLE);
                            unbookmark.setVisibility(View.VISIBLE);
                            // Leaves Feedbind early, which skips nothing since this check is its
                            // last step.
                            return;

                        }else {

                            unbookmark.setVisibility(View.INVISIBLE);
                            bookmark.setVisibility(View.VISIBLE);


                        }
                    }

                }else{

                    // With no stored ids the row shows "not bookmarked".
                    unbookmark.setVisibility(View.INVISIBLE);
                    bookmark.setVisibility(View.VISIBLE);

                }

            }else {

                unbookmark.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A null UniqueId throws at equals and ends up here, as does a failure reading the
            // stored ids; the icons keep their earlier state.
            e.printStackTrace();
        }


    }

    /**
     * The quote, image, video and plain bind variants are empty here, so only Feedbind changes
     * this row.
     */
    @Override
    public void Quotebind(String Image, String title, String author, String Date, String source,
                          String UniqueId, String permalink, String class_id, Context context) {

    }

    @Override
    public void Imgbind(String Title, String Image, String Source, String Date, String UniqueId,
                        String permalink, String Slide_count, String class_id, Context context) {

    }

    @Override
    public void Videobind(String Image, String title, String source, String permalink,
                          String Date, String duration, String class_id, String UniqueId, Context context) {

    }



}
