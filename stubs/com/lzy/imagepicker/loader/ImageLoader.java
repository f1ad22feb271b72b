// Stand-in of the ImagePicker library (com.lzy.imagepicker), written from the app's calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * What the app supplies to show an image file in the picker's grid (e.g. with Glide).
 */
public interface ImageLoader extends Serializable {

    /** Shows the image file at path in imageView, at about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Frees the loader's memory cache; called when the grid closes. */
    void clearMemoryCache();
}
