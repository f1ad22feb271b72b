package com.example.feng.mybabyonline.bean;

/**
 * A cell of the course table grid (the grid is filled with blank cells).
 */
public class CourseInfo {
}
