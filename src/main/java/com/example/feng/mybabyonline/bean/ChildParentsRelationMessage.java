package com.example.feng.mybabyonline.bean;

/**
 * An invitation to become a child's family member; type 0 = not answered yet, statue 1 = accepted,
 * 2 = refused.
 */
public class ChildParentsRelationMessage {
    private int id;
    private String info;
    private long createTime;
    private int type;
    private int statue;

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }
}
