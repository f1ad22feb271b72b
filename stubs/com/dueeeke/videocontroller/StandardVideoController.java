// Stand-in of DKVideoPlayer (com.dueeeke), written from the app's calls: a small player on android.media.MediaPlayer.
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videocontroller.component.DefaultControlView;
import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The plain controller: {@link #addDefaultControlComponent} adds the title, play/pause, time and seek bar,
 * and the error message.
 */
public class StandardVideoController extends BaseVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    /** Adds the default controls with this title; a live stream gets no seek bar or times. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        addControlComponent(new DefaultControlView(getContext(), title, isLive));
    }
}
