package com.example.feng.mybabyonline.bean;

import java.util.List;

/**
 * A growth record of a child (type 1 = a post of the class); isOpen 0 = private, 1 = public. The
 * public fields and checked are set on the phone for the timeline (nearTimeType -1 date, 0 today,
 * 1 yesterday).
 */
public class RecordInfo {
    private int id;
    private int childId;
    private int type;
    private int isOpen;
    private long createTime;
    private String info;
    private String birthDate;
    private List<RecordImageInfo> images;
    private boolean checked;
    public boolean isShowTime;
    public boolean isShowYear;
    public int nearTimeType = -1;

    public int getId() {
        return id;
    }

    public int getChildId() {
        return childId;
    }

    public int getType() {
        return type;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public List<RecordImageInfo> getImages() {
        return images;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * One picture of a record (a file name on the server).
     */
    public static class RecordImageInfo {
        private String imageAddress;

        public String getImageAddress() {
            return imageAddress;
        }
    }
}
