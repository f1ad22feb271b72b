// Stand-in of the ImagePicker library (com.lzy.imagepicker), written from the app's calls.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Settings of the image picker, one for the whole app: the image loader of the grid, single or multiple
 * selection, the most images one pick may return, and whether a single pick is cropped.
 * {@link com.lzy.imagepicker.ui.ImageGridActivity} reads them and answers with {@link #RESULT_CODE_ITEMS}.
 */
public class ImagePicker {

    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Intent extra holding the picked images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;   // 多选
    private int selectLimit = 9;        // 最多选几张
    private boolean crop = false;       // 单选时裁剪

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The loader that shows the thumbnails of the grid. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** true: several images with check boxes; false: one tap picks one image. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    /** In single mode, the picked image is cut to its centre square before it is returned. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
