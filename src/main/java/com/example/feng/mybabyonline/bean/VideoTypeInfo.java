package com.example.feng.mybabyonline.bean;

/**
 * A category of the video square.
 */
public class VideoTypeInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
