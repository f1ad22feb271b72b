package com.example.feng.mybabyonline.bean;

/**
 * A child's pending application to join a class.
 */
public class ValidateChildGradeRelation {
    private String gradeName;

    public String getGradeName() {
        return gradeName;
    }
}
