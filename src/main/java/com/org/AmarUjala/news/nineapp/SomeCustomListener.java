package com.org.AmarUjala.news.nineapp;

/**
 * Custom listener interface.
 */

public interface SomeCustomListener<T> {
    /**
     * Called with one result of type T.
     */
    public void getResult(T result);
}
