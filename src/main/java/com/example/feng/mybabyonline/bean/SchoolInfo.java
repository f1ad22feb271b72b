package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A kindergarten; schoolType 0, 1 or 2 picks the home screen's set of features, logo is "logo,icon".
 */
public class SchoolInfo implements Serializable {
    private int id;
    private String schoolName;
    private int schoolType;
    private String logo;
    private String city;

    public int getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public String getLogo() {
        return logo;
    }

    public String getCity() {
        return city;
    }
}
