package com.example.frecyclerviewlibrary.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A second GridLayoutManager type, so a screen can have it injected beside MyGridLayoutManager.
 */
public class MyGridLayoutManagerCopy extends GridLayoutManager {

    public MyGridLayoutManagerCopy(Context context, int spanCount) {
        super(context, spanCount);
    }
}
