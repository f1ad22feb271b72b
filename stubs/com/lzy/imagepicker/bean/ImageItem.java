// Stand-in of the ImagePicker library (com.lzy.imagepicker), written from the app's calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One image of the device: its file path. A blank item (no path) is what the app's grids use as the "add" cell.
 */
public class ImageItem implements Serializable {

    /** Absolute path of the image file. */
    public String path;

    /** Two items are the same image when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
