package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A message to the parent: messageType 0 = result of a school application, 1 = attendance (with a
 * photo); stat 0 = unread.
 */
public class UserMessage implements Serializable {
    private int id;
    private int messageType;
    private int stat;
    private String info;
    private String imageAddress;
    private long createTime;

    public int getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getInfo() {
        return info;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public long getCreateTime() {
        return createTime;
    }
}
