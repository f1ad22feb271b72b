// Stand-in of DKVideoPlayer (com.dueeeke), written from the app's calls: a small player on android.media.MediaPlayer.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * A part of the player's controller (a view laid over the video) that follows the player's state.
 */
public interface IControlComponent {

    /** Gives the component the handle through which it drives the player and the controller. */
    void attach(ControlWrapper controlWrapper);

    /** The view that the controller shows over the video (match_parent), or null. */
    View getView();

    /** The controls were shown or hidden (by a tap or after a few seconds); anim fades them. */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** The player entered playState, one of VideoView.STATE_*. */
    void onPlayStateChanged(int playState);

    /** Playback position, in milliseconds, about once a second while playing. */
    void setProgress(int duration, int position);
}
