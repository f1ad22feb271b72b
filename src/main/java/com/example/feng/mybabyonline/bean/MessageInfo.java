/*
 * Holds one mail as parsed from the server.
 */
package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A mail of the mailbox between parents and teachers; state 0 = unread, 1 = read.
 */
public class MessageInfo implements Serializable {
    private int id;
    private int sendUserId;
    private String sendUserName;
    private String title;
    private String content;
    private long createTime;
    private int state;

    public int getId() {
        return id;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    /**
     * state is the only field with a setter, so a mail can be marked read (1) on the phone without
     * fetching it again.
     */
    public void setState(int state) {
        this.state = state;
    }
}
