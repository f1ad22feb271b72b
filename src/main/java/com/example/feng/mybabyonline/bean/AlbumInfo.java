package com.example.feng.mybabyonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A photo album (a child's or the school's): its name (info), creation time and images.
 */
public class AlbumInfo implements Serializable {
    private int id;
    private int parentsId;
    private long createTime;
    private String info;
    private List<ImageInfo> images;

    public AlbumInfo() {
    }

    public AlbumInfo(int id, int parentsId, long createTime, String info) {
        this.id = id;
        this.parentsId = parentsId;
        this.createTime = createTime;
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public int getParentsId() {
        return parentsId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    /**
     * One image of an album (a file name on the server); isSelect is a mark set on the phone only.
     */
    public static class ImageInfo implements Serializable {
        private String imageAddress;
        public boolean isSelect;

        public String getImageAddress() {
            return imageAddress;
        }
    }
}
