package com.example.feng.mybabyonline.bean;

/**
 * A class's course table: imageAddress holds the picture file names, separated by commas.
 */
public class CourseTableInfo {
    private String imageAddress;

    public String getImageAddress() {
        return imageAddress;
    }
}
