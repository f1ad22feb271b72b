/*
 * Holds the parent's account, school and class details as one Serializable object with plain
 * getters and setters and no logic. It declares no serialVersionUID, so Java derives one from the
 * class's shape. Adding, removing or retyping a field therefore stops bytes written by Java
 * serialization before the change from being read back.
 */
package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * The logged-in parent, as the server sends it after a login and as PreferencesUtil keeps it.
 */
public class User implements Serializable {
    private String id;
    private String phone;
    private String password;
    private String userName;
    private String userIcon;
    /**
     * schoolType and schoolId are ints, so a value that was never set reads as 0 rather than null.
     */
    private int schoolType;
    private int schoolId;
    private String schoolLogo;
    /**
     * id, gradeIds, defaultGradeId and teacherName have getters only. Code elsewhere can read
     * them, but only whatever fills the fields directly can set them.
     */
    private String gradeIds;
    private String defaultGradeId;
    private String teacherName;
    /**
     * Only setRememberPassword touches this field. Because it is not transient, it still travels
     * with the object when the object is serialized.
     */
    private boolean rememberPassword;
    //班级直播权限状态（登录时服务器给出）：1 试用到期，2 套餐到期，0 可用
    private int permissionStat;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public String getDefaultGradeId() {
        return defaultGradeId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public int getPermissionStat() {
        return permissionStat;
    }

    public void setPermissionStat(int permissionStat) {
        this.permissionStat = permissionStat;
    }
}
