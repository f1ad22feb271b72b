package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A comment on a square video, shown as a danmaku.
 */
public class CommentInfo implements Serializable {
    private String content;

    public CommentInfo() {
    }

    public CommentInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
