package com.garroto.media;

import android.content.Context;

import com.garroto.media.bean.ResInfo;
import com.garroto.media.bean.StreamInfo;

/**
 * Requests to the video platform over a Channel. This build has no platform: players get their
 * stream address directly (live://ip:port?token=...), so every platform request fails.
 */
public class Api {
    //平台请求失败（没有可用的平台连接）
    private static final int ERROR_NO_PLATFORM = -1;

    /**
     * Fills si with the relay address and token of a device's live stream. Returns 0 on success,
     * 1014 when the device needs its privacy password, another code on failure.
     */
    public static int requestLiveStream(Channel channel, ResInfo resInfo, StreamInfo si, boolean oneLAN, int streamId) {
        return ERROR_NO_PLATFORM;
    }

    /**
     * Asks for a device's privacy password into pwd[0]. Returns 0 on success.
     */
    public static int getPrivacyPassword(Context context, Channel channel, ResInfo resInfo, String[] pwd) {
        return ERROR_NO_PLATFORM;
    }
}
