/*
 * Serializable pair of thumbnail and full-size image URLs, passed in a list through an Intent
 * extra to the preview activity, which accepts a null URL in either field.
 */
package com.example.uilibrary.ninergridview;

import java.io.Serializable;

/**
 * 一张预览图：缩略图地址和大图地址，放进 ImagePreviewActivity 的 "IMAGE_INFO" 列表。
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
