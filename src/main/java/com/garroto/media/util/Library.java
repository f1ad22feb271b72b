package com.garroto.media.util;

/**
 * Start and stop of the media library around each player: startup() before a MediaPlayer is
 * made, cleanup() after it is stopped. The stream transport of this build (util.DTC) keeps no
 * global state, so there is nothing to set up or release.
 */
public class Library {

    public void startup() {
    }

    public void cleanup() {
    }
}
