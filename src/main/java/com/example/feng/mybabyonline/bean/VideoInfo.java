/*
 * Holds one video record that serves two uses: camera channel fields (type, status, channel ids,
 * frame address, time windows) and square fields (address, pointsNumber, comments). selected is a
 * screen-side flag. Only pointsNumber and selected can change after the object is filled.
 */
package com.example.feng.mybabyonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A video: a class camera channel (type 1 = online, status 1 = switched on, open in the
 * videoManagerSwitch windows) or a video of the square (address, likes, comments). selected marks
 * the channel playing (phone only).
 */
public class VideoInfo implements Serializable {
    private int id;
    private int type;
    private int status;
    private String channelId;
    private String serviceCode;
    private String channelName;
    private String frameAddress;
    private String address;
    private int pointsNumber;
    private List<VideoManagerSwitch> videoManagerSwitch;
    private List<CommentInfo> videoComments;
    /**
     * Not transient, so a serialized copy, such as one put in an Intent, keeps the selected state.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getFrameAddress() {
        return frameAddress;
    }

    public String getAddress() {
        return address;
    }

    public int getPointsNumber() {
        return pointsNumber;
    }

    public void setPointsNumber(int pointsNumber) {
        this.pointsNumber = pointsNumber;
    }

    /**
     * Both list getters hand out the stored list itself, not a copy, so a caller that edits the
     * list changes this object.
     */
    public List<VideoManagerSwitch> getVideoManagerSwitch() {
        return videoManagerSwitch;
    }

    public List<CommentInfo> getVideoComments() {
        return videoComments;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
