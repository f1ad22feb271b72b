// Stand-in of DragIndicatorView (com.xinlan.dragindicator), written from the app's calls.
package com.xinlan.dragindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unread-count badge: a TextView (the app sets its text and visibility). The library's drag-to-dismiss
 * gesture is not used by the app and is left out.
 */
public class DragIndicatorView extends TextView {

    public DragIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
