package com.garroto.media.bean;

/**
 * A device resource on the video platform, known by its PUID (the id of the front-end unit).
 */
public class ResInfo {
    public String mPuid;
}
