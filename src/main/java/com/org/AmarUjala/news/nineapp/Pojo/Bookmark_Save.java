/*
 * bookmark_save and Unbookmark differ only in the API url, and both go through post. post runs the
 * HTTP work in a Callable on a new thread while the calling thread blocks on task.get. A status
 * other than 200, an interrupt, and any exception thrown inside the task all end in null.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import com.org.AmarUjala.news.nineapp.Utility.API;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Posts form-encoded bookmark requests to the SSO server and returns its answer as text, or null
 * when the request fails. Callers are click handlers on the main thread, so the request runs on a
 * worker thread and is waited for, at most ten seconds to connect and ten to read.
 */
public class Bookmark_Save {

    public static String bookmark_save(String urlParameters) throws IOException {
        return post(API.Bookmark, urlParameters);
    }

    public static String Unbookmark(String urlParameters) throws IOException {
        return post(API.Unbookmark, urlParameters);
    }

    /**
     * urlParameters must already be form-encoded, such as "a=1&b=2". They are sent unchanged as
     * UTF-8 bytes.
     */
    private static String post(final String url, final String urlParameters) throws IOException {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(urlParameters.getBytes("UTF-8"));
                    out.close();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // Any status other than 200, including other 2xx codes, gives null without
                        // reading the body.
                        return null;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // Reads in 1024-byte chunks until end of stream. The whole body is held in
                    // memory and then decoded as UTF-8.
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        answer.write(buffer, 0, read);
                    }
                    in.close();
                    return answer.toString("UTF-8");
                } finally {
                    // disconnect runs on every path, including the early null return and thrown
                    // exceptions.
                    connection.disconnect();
                }
            }
        });
        new Thread(task).start();
        try {
            // get has no time limit of its own; the wait ends when the task finishes or the
            // connection's timeouts end it.
            return task.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees it.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            // Wraps an IOException thrown by call, such as a timeout.
            e.printStackTrace();
            return null;
        }
    }
}
