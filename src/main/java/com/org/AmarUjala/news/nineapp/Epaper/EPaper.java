/*
 * Shows one page of a daily e-paper as a JPEG inside a WebView and lets the reader step through
 * pages with Next and Previous buttons. Each page URL has a date path, taken from the device clock
 * shifted back five hours, and a two-digit page number after "dl/". EpaperImageLoader turns that
 * URL into a file name such as 2015-12-05-01 in an EPAPER folder on external storage. onCreate
 * shows page 01 from that folder, or an older day's copy. PageButtonListener moves the shared
 * static Newurl forward or back and shows the stored file, or runs PageDownloadTask to fetch, save
 * and display a missing page. Because the flags are static, they outlive the activity within the
 * process and record whether Next has been pressed and whether the last download failed.
 */
package com.org.AmarUjala.news.nineapp.Epaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.org.AmarUjala.news.nineapp.Controller;
import com.org.AmarUjala.news.nineapp.R;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EPaper extends Activity implements View.OnClickListener {


    /**
     * Stays 1 until the first Next press sets it to 0; while it is 1, Previous only shows a toast,
     * so the reader cannot go below the opening page.
     */
    private static int flag =1;
    private static int checkurl=1;
    /**
     * URL of the page currently shown after any button press. It is shared by both buttons, the
     * download task and onCreate, and because it is static it survives into later activity
     * instances.
     */
    private static String Newurl=null;
    /**
     * Replaced in onCreate with the page-01 URL for the shifted current date; the Next listener
     * starts stepping from it.
     */
    private static String URL= "http://epaper.dailynews.example/2015/12/05/dl/01/hdimage.jpg";
    /**
     * Set to 1 when a download fails so that Next steps back instead of downloading; Previous
     * resets it to 0.
     */
    private static int endurl =0;
    /**
     * Stays 1 until the first Next press, which steps from the listener's start URL instead of
     * from Newurl.
     */
    private static int epaperflag=1 ;
    /**
     * When 1, onCreate takes the page number from URL (page 01). Once Next sets it to 0, onCreate
     * uses Newurl instead, so a recreated activity looks up the last page reached.
     */
    public static int Epapervalue =1;

    /**
     * Decoded by PageDownloadTask off the main thread and recycled in onDestroy.
     */
    Bitmap myBitmap;
    private ProgressBar progressBar;
    boolean loadingFinished = true;
    boolean redirect = false;
    WebView myWebView;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.grey_dark));
        }
        // The progress feature has to be requested before setContentView, since
        // Window.requestFeature throws once content has been set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.e_paper_page);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                Window.PROGRESS_VISIBILITY_ON);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        String DATE_FORMAT_NOW = "yyyy/MM/dd";
        String DATE_FORMAT = "yyyy-MM-dd";

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Shifting the clock back five hours makes the paper's date roll over at 05:00 rather than
        // at midnight. For example, 04:00 on 6 December still selects 2015/12/05.
        cal.add(Calendar.HOUR_OF_DAY, -5);
        date = cal.getTime();


        // The same date is formatted twice: with slashes for the URL path and with dashes for the
        // stored file name.
        SimpleDateFormat urlDateFormat = new SimpleDateFormat(DATE_FORMAT_NOW);
        String UrlDate = urlDateFormat.format(date);
        SimpleDateFormat filedate = new SimpleDateFormat(DATE_FORMAT);
        String FormateDate = filedate.format(date);


        Button Next = (Button) findViewById(R.id.nextButton);
        Button previous = (Button)findViewById(R.id.prevButton);
        myWebView = (WebView) findViewById(R.id.epaper_webView);


        // Builds the page-01 URL, e.g. .../2015/12/05/dl/01/hdimage.jpg.
        StringBuffer resultdate = new StringBuffer("http://epaper.dailynews.example/");
        resultdate.append(UrlDate);
        resultdate.append("/dl/01/hdimage.jpg");
        URL = String.valueOf(resultdate);


        String Page_No;

        if(Epapervalue == 1)
        {
            Page_No = EpaperImageLoader.getpage(URL);
        }
        else
        {
            Page_No = EpaperImageLoader.getpage(Newurl);
        }

        // The local name is date, dash, page number, e.g. 2015-12-05-01, which is the same name
        // SaveImage writes after a download.
        String filename = FormateDate.concat("-");
        filename = filename.concat(Page_No);

        // Whether today's page is already stored decides the branch, and only this first branch
        // wires up both paging buttons.
        boolean checkImageExist = EpaperImageLoader.getImageFromSD(filename);
        if (checkImageExist) {

            // Both buttons get the same listener class, which switches on the view id. The
            // Previous branch reads only mDate and the static Newurl, so the first argument given
            // here does not affect its paging.
            Next.setOnClickListener(new PageButtonListener(URL, UrlDate));
            previous.setOnClickListener(new PageButtonListener(Newurl, UrlDate));
            myWebView.setInitialScale(1);
            myWebView.getSettings().setBuiltInZoomControls(true);
            myWebView.getSettings().setLoadWithOverviewMode(true);
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            String filepath = Environment.getExternalStorageDirectory() + "/EPAPER/" + filename + ".jpg";
            String imagePath = Uri.fromFile(new File(filepath)).toString();


            String html = "<html><head></head><body><img src=\"" + imagePath + "\"></body></html>";
            myWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");

            myWebView.clearCache(true);
        }

        else {
            // Without today's page, Next only shows a toast and Previous gets no listener, so
            // paging does nothing in this activity instance.
            Next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast loadingmess = Toast.makeText(EPaper.this, "Today E-paper Not Available", Toast.LENGTH_SHORT);
                    loadingmess.show();
                }
            });
            Calendar olderCal = Calendar.getInstance();
            olderCal.setTime(date);
            // Goes back a further 29 hours from the already shifted time, 34 hours before now, to
            // show the previous day's stored copy of the same page number. For example, a shifted
            // time of 2015-12-05 22:00 gives 2015-12-04 17:00 and the file 2015-12-04-01.
            olderCal.add(Calendar.HOUR_OF_DAY, -29);
            Date olderDate = olderCal.getTime();

            SimpleDateFormat olderDateFormat = new SimpleDateFormat(DATE_FORMAT);
            String olderFileDate = olderDateFormat.format(olderDate);


            myWebView.setInitialScale(1);
            myWebView.getSettings().setBuiltInZoomControls(true);
            myWebView.getSettings().setLoadWithOverviewMode(true);
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            String olderFilename = olderFileDate.concat("-");
            olderFilename = olderFilename.concat(Page_No);

            String olderFilepath = Environment.getExternalStorageDirectory() + "/EPAPER/" + olderFilename + ".jpg";
            String imagePath = Uri.fromFile(new File(olderFilepath)).toString();


            String html = "<html><head></head><body><img src=\"" + imagePath + "\"></body></html>";
            // If that older file is also absent, the WebView shows a missing image; no download is
            // attempted in this path.
            myWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");

            myWebView.clearCache(true);
        }


    }

    @Override
    public void onClick(View v) {

    }

    // Find Next Page Image URL
    private String NextImageUrl(String Url, String date)
    {
        // Reads the two digits after "dl/" and returns the same URL shape with the page plus one
        // under the given date path. For example, "01" gives "02", "09" gives "10" with no leading
        // zero, and "10" gives "11".
        int j = Url.indexOf("dl/");
        j = j + 3;
        int count;
        String var;
        // A leading zero marks a single-digit page, so only the second digit is incremented and
        // then re-padded.
        if (Url.charAt(j) == '0')
        {
            char t = Url.charAt(j + 1);
            int value = Character.getNumericValue(t);
            value++;
            count = value;
            String s = Integer.toString(count);
            if (count != 10) {
                var = "0".concat(s);
            } else {
                var = Integer.toString(count);
            }
        } else {
            char x = Url.charAt(j);
            char y = Url.charAt(j + 1);
            String a = String.valueOf(x);
            String b = String.valueOf(y);
            String res = a.concat(b);
            int value = Integer.parseInt(res);
            value++;
            count = value;
            var = Integer.toString(count);

        }
        // Only the page number and the date come from the inputs; the rest of the URL is rebuilt
        // from fixed text.
        StringBuffer result = new StringBuffer("http://epaper.dailynews.example/");
        result.append(date);
        result.append("/dl/");
        result.append(var);
        result.append("/hdimage.jpg");


        return String.valueOf(result);
    }

    /**
     * Mirrors NextImageUrl but returns the page minus one: "03" gives "02", "10" gives "09", and
     * "11" gives "10".
     */
    private String previousimageurl(String Url, String date) {


        int j = Url.indexOf("dl/");
        j = j + 3;
        int count;
        String var;
        if (Url.charAt(j) == '0') {
            char t = Url.charAt(j + 1);
            int value = Character.getNumericValue(t);
            value--;
            count = value;
            // Page 01 is the floor. Stepping back from "01" yields 0, which is raised back to 1
            // with a toast, so the URL stays on page 01.
            if (count == 0) {
                count++;

                Toast loadingmess = Toast.makeText(this, "Please go to next page", Toast.LENGTH_SHORT);
                loadingmess.show();
            }
            String s = Integer.toString(count);
            if (count != 10) {
                var = "0".concat(s);
            } else {
                var = Integer.toString(count);
            }
        } else {
            char x = Url.charAt(j);
            char y = Url.charAt(j + 1);
            String a = String.valueOf(x);
            String b = String.valueOf(y);
            String res = a.concat(b);
            int value = Integer.parseInt(res);
            // Going from 10 to 9 crosses into single digits, so a zero is prefixed to keep the
            // two-character field that getpage reads.
            if (value == 10) {
                a = "0";
                value--;
                count = value;
                res = Integer.toString(count);
                res = a.concat(res);
                var = res;
            } else {
                value--;
                count = value;
                var = Integer.toString(count);
            }
        }
        StringBuffer result = new StringBuffer("http://epaper.dailynews.example/");
        result.append(date);
        result.append("/dl/");
        result.append(var);
        result.append("/hdimage.jpg");

        return String.valueOf(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap from the last download is recycled to free its pixel memory before the
        // layout's views are detached from their drawables.
        if (myBitmap != null) {
            myBitmap.recycle();
            myBitmap = null;
        }
        unbindDrawables(findViewById(R.id.epaper_layout));

        System.gc();
        Runtime.getRuntime().gc();

    }
    /**
     * Walks the view tree depth-first, clearing each background's callback and emptying each
     * ViewGroup after its children have been processed.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }



    /**
     * Click handler for both paging buttons. mValue is the start URL used on the first Next press,
     * and mDate is the slash-separated date placed into every URL it builds.
     */
    public class PageButtonListener implements View.OnClickListener{
        private String mValue;
        private String mDate;

        public PageButtonListener(String value, String Date) {
            mValue = value;
            mDate = Date;
        }

        @Override
        public void onClick(View v) {

            switch(v.getId())
            {
                case R.id.prevButton:
                    Controller.getInstance().Eventtracker("Previous EPaper Page","Click","No. of Previous button of Epaper clicks " );
                    // flag is still 1 only before any Next press, which means the reader is on
                    // page 01 and cannot go back.
                    if(flag==1){
                        Toast loadingmess = Toast.makeText(EPaper.this, "Please go to next page", Toast.LENGTH_SHORT);
                        loadingmess.show();
                    }
                    else {
                        // Steps Newurl back one page and loads the stored file for that page
                        // without checking that the file exists.
                        Newurl= previousimageurl(Newurl, mDate);

                        String DATE_FORMAT = "yyyy-MM-dd";

                        // The file date is recomputed with the same five-hour shift, so it matches
                        // mDate unless the day rolls over while the activity is open.
                        Date date = new Date();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.add(Calendar.HOUR_OF_DAY, -5);
                        date = cal.getTime();

                        SimpleDateFormat filedate = new SimpleDateFormat(DATE_FORMAT);
                        String FileDate = filedate.format(date);

                        myWebView.setInitialScale(1);
                        myWebView.getSettings().setBuiltInZoomControls(true);
                        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        myWebView.getSettings().setUseWideViewPort(true);
                        myWebView.getSettings().setJavaScriptEnabled(true);
                        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                        String Page_No = EpaperImageLoader.getpage(Newurl);
                        String filename = FileDate.concat("-");
                        filename = filename.concat(Page_No);


                        String filepath = Environment.getExternalStorageDirectory() + "/EPAPER/" + filename + ".jpg";
                        File imageFile = new File(filepath);

                        String imagePath = Uri.fromFile(imageFile).toString();

                        String html = "<html><head></head><body><img src=\"" + imagePath + "\"></body></html>";
                        myWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");

                        myWebView.clearCache(true);
                        // Clearing endurl lets the next Next press try a download again.
                        if(endurl==1)
                        {
                            endurl=0;
                        }
                    }

                    break;

                case R.id.nextButton:
                    Controller.getInstance().Eventtracker("Next EPaper Page","Click","No. of Next button of Epaper clicks " );
                    String DATE_FORMAT = "yyyy-MM-dd";

                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.HOUR_OF_DAY, -5);
                    date = cal.getTime();

                    SimpleDateFormat filedate = new SimpleDateFormat(DATE_FORMAT);
                    String FileDate = filedate.format(date);

                    // The first Next press steps from mValue (page 01) to page 02 and clears
                    // epaperflag, flag and Epapervalue; later presses step from Newurl. Nothing in
                    // this class sets flag or epaperflag back to 1.
                    if(epaperflag==1){
                        Newurl = NextImageUrl(mValue, mDate);
                        epaperflag=0;
                        flag =0;
                        Epapervalue = 0;
                    }
                    else {
                        Newurl = NextImageUrl(Newurl, mDate);
                    }
                    String Page_No = EpaperImageLoader.getpage(Newurl);
                    String filename = FileDate.concat("-");
                    filename = filename.concat(Page_No);

                    // A stored copy is shown directly; otherwise the page is downloaded, unless
                    // the last download failed.
                    Boolean check_epaper = EpaperImageLoader.getImageFromSD(filename);
                    if (check_epaper) {
                        myWebView.setInitialScale(1);
                        myWebView.getSettings().setBuiltInZoomControls(true);
                        myWebView.getSettings().setLoadWithOverviewMode(true);
                        myWebView.getSettings().setUseWideViewPort(true);
                        myWebView.getSettings().setJavaScriptEnabled(true);
                        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                        String filepath = Environment.getExternalStorageDirectory() + "/EPAPER/" + filename + ".jpg";
                        File imageFile = new File(filepath);

                        String imagePath = Uri.fromFile(imageFile).toString();

                        String html = "<html><head></head><body><img src=\"" + imagePath + "\"></body></html>";
                        myWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");

                        myWebView.clearCache(true);

                    } else {
                        // endurl is 1 after a failed download, which stops further download
                        // attempts until Previous is pressed; the page number stays on the page
                        // that failed.
                        if(endurl == 1)
                        {
                            Toast loadingmess = Toast.makeText(EPaper.this, "Please go to previous page", Toast.LENGTH_SHORT);
                            loadingmess.show();
                            // For example, after page 05 failed, this press built 06 and this call
                            // returns Newurl to 05.
                            Newurl = previousimageurl(Newurl, mDate);
                        }
                        else {
                            // Newurl is already set before the task starts, and the task reads it
                            // again in its background and post-execute steps.
                            final PageDownloadTask downloadTask = new PageDownloadTask();
                            downloadTask.execute(Newurl);
                        }
                    }


                    break;

            }

        }

    }

    /**
     * Downloads the page at Newurl, stores it under the dated file name, then shows it. A modal
     * dialog blocks input from the start until the WebView reports full progress or the download
     * fails.
     */
    private class PageDownloadTask extends AsyncTask<String, Void, Boolean> {
        final ProgressDialog progressDialog = new ProgressDialog(EPaper.this);

        @Override
        protected void onPreExecute() {

            progressDialog.show();
            progressDialog.setMessage("Please wait");
            // The dialog cannot be cancelled, so it closes only through the dismiss calls in
            // onPostExecute or in the chrome client.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Boolean doInBackground(final String... values) {
            Boolean b;
            try
            {
                String DATE_FORMAT = "yyyy-MM-dd";

                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.HOUR_OF_DAY, -5);
                date = cal.getTime();
                SimpleDateFormat filedate = new SimpleDateFormat(DATE_FORMAT);
                String FileDate = filedate.format(date);

                // The file name uses the page number of the shared Newurl, the same as the caller,
                // e.g. 2015-12-05-07 for page 07.
                String Page_No = EpaperImageLoader.getpage(Newurl);
                String filename = FileDate.concat("-");
                filename = filename.concat(Page_No);

                final URL url = new URL(Newurl);
                HttpURLConnection connection;
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // getInputStream throws for HTTP error statuses such as 404, which lands in the
                // catch blocks and yields false.
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);

                // The image is saved before the status check, so later visits can read it from
                // storage instead of downloading it again.
                EpaperImageLoader.SaveImage(myBitmap, filename);

                System.out.println(connection.getResponseCode());
                // Success means status 200; any exception, including an EOFException from a
                // truncated stream, gives false.
                b = connection.getResponseCode()==200;

            } catch(EOFException e) {
                e.printStackTrace();
                b=false;
            }
            catch (Exception e) {
                e.printStackTrace();
                b=false;

            }

            return b;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            WebView myWebView = (WebView) findViewById(R.id.epaper_webView);

            // On success the page is loaded from the network URL, not from the file just saved.
            if(result) {

                // The progress bar shows while the WebView loads and is hidden when loading
                // finishes.
                myWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }


                });

                myWebView.setInitialScale(1);
                myWebView.getSettings().setBuiltInZoomControls(true);
                myWebView.getSettings().setLoadWithOverviewMode(true);
                myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                myWebView.getSettings().setUseWideViewPort(true);
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                myWebView.clearCache(false);

                myWebView.loadUrl(Newurl);


                // The chrome client is attached after loadUrl starts, and it dismisses the
                // blocking dialog once progress reaches 100.
                myWebView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        // Dismiss the dialog once the page has fully loaded
                        progressDialog.setProgress(0);
                        if (progress == 100 && progressDialog.isShowing())
                        {

                            progressDialog.dismiss();

                        }
                    }
                });

            }
            else {
                // On failure endurl becomes 1, so the next Next press steps back instead of
                // downloading again.
                Toast.makeText(EPaper.this, "Please go to previous page", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                endurl = 1;
            }
        }


    }

}
