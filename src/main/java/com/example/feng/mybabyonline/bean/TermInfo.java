package com.example.feng.mybabyonline.bean;

/**
 * A school term, which the course table can be asked for.
 */
public class TermInfo {
    private int id;

    public int getId() {
        return id;
    }
}
