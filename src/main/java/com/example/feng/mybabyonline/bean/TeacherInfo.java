package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A teacher of a class; isSelected marks a teacher picked in the address book (phone only).
 */
public class TeacherInfo implements Serializable {
    private int id;
    private String teacherName;
    private String teacherIcon;
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }
}
