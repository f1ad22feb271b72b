package com.example.feng.mybabyonline.bean;

import java.util.List;

/**
 * The teachers picked in the address book, posted on the RxBus (code 21) to the mail screen.
 */
public class SelectTeacher {
    public List<TeacherInfo> teacherInfoList;

    public SelectTeacher(List<TeacherInfo> teacherInfoList) {
        this.teacherInfoList = teacherInfoList;
    }
}
