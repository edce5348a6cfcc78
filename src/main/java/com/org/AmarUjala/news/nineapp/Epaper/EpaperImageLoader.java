/*
 * Static helpers that manage e-paper page images in an EPAPER folder on external storage. They
 * save a downloaded bitmap as name.jpg, check whether a name is already stored, read the two-digit
 * page number from a page URL, clear the folder and check free internal space. EPaper builds names
 * as date-dash-page, e.g. 2015-12-05-07, using getpage. It passes the same names to SaveImage and
 * getImageFromSD, so those two must agree on the folder and the .jpg suffix.
 */
package com.org.AmarUjala.news.nineapp.Epaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EpaperImageLoader {


    /**
     * Creates the folder on first use and replaces any file of the same name, writing at JPEG
     * quality 100. I/O errors are printed and the method returns without signalling failure, so
     * callers learn of a missing file only through getImageFromSD.
     */
    public static void SaveImage(Bitmap finalBitmap, String filename) {


        try{

            File EpaperFolder = new File(Environment.getExternalStorageDirectory(), "EPAPER");
            if (!EpaperFolder.exists()) {
                EpaperFolder.mkdirs();
            }
            String FileName = filename+".jpg";
            File output = new File(EpaperFolder, FileName);
            if (output.exists()) {
                output.delete();
                output = new File(EpaperFolder, FileName);
            }

            OutputStream fOut;

            fOut = new FileOutputStream(output);


            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            fOut.flush();
            fOut.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    /**
     * Returns false when the file is absent, and true when it can be opened and closed; this path
     * never decodes the image.
     */
    public static boolean getImageFromSD(String imagename) {
        boolean found = true;
        String filepath = Environment.getExternalStorageDirectory() + "/EPAPER/" + imagename + ".jpg";
        if (filepath != null) {
            File imageFile = new File(filepath);
            FileInputStream fis = null;
            try {
                if (!imageFile.exists())
                {
                    return false;
                }
                fis = new FileInputStream(imageFile);
                fis.close();
                return found;

            }catch (FileNotFoundException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
            finally
            {
                if(fis!=null)
                {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Only reached when opening or closing the file failed
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fis);
            Bitmap bm = BitmapFactory.decodeStream(bufferedInputStream);


            if(bm==null)
            {
                found = false;
            }


        } else
        {
            found = false;
        }
        return found;
    }

    // Find current page number from Page URL
    public static String getpage(String Url)
    {
        // Takes the two characters after the first "dl/", e.g. ".../dl/07/hdimage.jpg" gives "07".
        // Returning a string keeps the leading zero in the file names.
        String res;
        int j=Url.indexOf("dl/");
        j= j+3;
        char x=Url.charAt(j);
        char y= Url.charAt(j+1);
        String a= String.valueOf(x);
        String b= String.valueOf(y);
        res = a.concat(b);



        return res;
    }

    public static void deletefile()
    {
        try {
            File EpaperFolder = new File(Environment.getExternalStorageDirectory(), "EPAPER");
            File[] children = EpaperFolder.listFiles();
            // listFiles returns null when the folder is missing, so nothing is deleted in that
            // case. File.delete removes only files and empty subdirectories.
            if(children != null)
            {
                for (File file : EpaperFolder.listFiles()) {
                    file.delete();
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // Check is folder exist or not
    public static boolean folder()
    {
        File EpaperFolder = new File(Environment.getExternalStorageDirectory(), "EPAPER");
        if(EpaperFolder.exists())
        {
            return true;
        }
        return false;
    }

    public static boolean checkmemory()
    {
        // Measures free space on the internal data partition, not on the external storage where
        // the images are saved.
        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Gives free space in KB. For example, 4096-byte blocks count 4 KB each, and 3000 free
        // blocks give 12000, which is above the 10000 KB (about 10 MB) threshold. Integer division
        // makes blocks smaller than 1024 bytes count as zero.
        long storage = (availableBlocks*(blockSize/1024));

        if(storage > 10000)
        {
            return true;
        }
        else
            return false;
    }
}
