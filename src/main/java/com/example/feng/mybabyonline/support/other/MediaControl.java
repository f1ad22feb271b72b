package com.example.feng.mybabyonline.support.other;

/**
 * 视频播放控制（VideoGroundPlayActivity 中只声明了这个类型的字段，没有使用）。
 */
public class MediaControl {
}
