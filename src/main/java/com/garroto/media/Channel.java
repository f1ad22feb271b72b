package com.garroto.media;

/**
 * A command channel to the video platform; Api requests live streams through it. This build has no
 * platform connection, so a channel carries nothing.
 */
public class Channel {
}
