package com.org.AmarUjala.news.nineapp.Session;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps the ids of bookmarked stories, one a line, in BOOKMARK/story_id.txt on external storage,
 * the way EpaperImageLoader keeps pages under EPAPER.
 */
public class BookmarkSession {

    private static File idFile() {
        return new File(new File(Environment.getExternalStorageDirectory(), "BOOKMARK"), "story_id.txt");
    }

    // Check is folder exist or not
    public static boolean folder() {
        return idFile().getParentFile().exists();
    }

    /**
     * The stored ids in saved order; empty when nothing is stored.
     */
    public static ArrayList<String> gettoryIdFromSD() {
        ArrayList<String> ids = new ArrayList<String>();
        File file = idFile();
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty()) {
                        ids.add(line);
                    }
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    /**
     * Adds the id once; an id already stored is not added again.
     */
    public static void Savestory_id(String storyId) {
        ArrayList<String> ids = gettoryIdFromSD();
        if (!ids.contains(storyId)) {
            ids.add(storyId);
            write(ids);
        }
    }

    public static void Deletestory_id(String storyId) {
        ArrayList<String> ids = gettoryIdFromSD();
        if (ids.remove(storyId)) {
            write(ids);
        }
    }

    private static void write(ArrayList<String> ids) {
        File file = idFile();
        file.getParentFile().mkdirs();
        try {
            FileWriter writer = new FileWriter(file);
            for (String id : ids) {
                writer.write(id + "\n");
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
