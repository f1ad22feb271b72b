package com.example.feng.mybabyonline.bean;

/**
 * A notice of the class; status "0" = not read yet by the parent.
 */
public class NoticeInfo {
    private String id;
    private String title;
    private String content;
    private long createTime;
    private String status;

    public String getId() {
        return id;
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

    public String getStatus() {
        return status;
    }
}
