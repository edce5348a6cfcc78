package com.facebook.ads.internal.h.c.c;

import android.net.Uri;

/**
 * Playback contract: setup supplies the source URI, and state changes reach the listener given to
 * setVideoStateChangeListener.
 */
public interface b {
  public void a();

  public void b();

  public int getCurrentPosition();

  public int getDuration();

  /**
   * Set the video URI to be played
   *
   * @param videoUri
   *          A URI that points to the video file
   */
  public void setup(Uri videoUri);

  public c getState();

  /**
   * Set event handler for video state transition events
   *
   * @param videoStateChangeListener
   *          the listener to notify
   */
  public void setVideoStateChangeListener(
      d videoStateChangeListener);
}
