/*
 * Holds one class as parsed from the server, with its teachers and children as nested lists.
 */
package com.example.feng.mybabyonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class (grade) of a kindergarten, with its size, teachers and children.
 */
public class ClassInfo implements Serializable {
    private int id;
    private int schoolId;
    private String name;
    private String gradeName;
    private int number;
    /**
     * Java serialization writes both lists along with the class, so their elements must be
     * Serializable too, as BabyInfo is.
     */
    private List<TeacherInfo> teachers;
    private List<BabyInfo> childs;

    public int getId() {
        return id;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getNumber() {
        return number;
    }

    public List<TeacherInfo> getTeachers() {
        return teachers;
    }

    public List<BabyInfo> getChilds() {
        return childs;
    }
}
