/*
 * Holds one child as the server sends it. Fields are filled by reflection from JSON keys of the
 * same name, as MyCallback's Gson conversion does, so renaming a field stops it being filled.
 * Because it is Serializable, it can be passed whole, and it is written along with the ClassInfo
 * and ParentRelationtBean objects that hold it.
 */
package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A child of the parent; isOpen is 1 once the child is in a class and 2 while joining is pending.
 */
public class BabyInfo implements Serializable {
    /**
     * Every field is a primitive or a String, as Java serialization needs. A field of a type that
     * is not Serializable would make writing this object fail, and with it any ClassInfo or
     * ParentRelationtBean that holds it.
     */
    private int id;
    private String babyName;
    private String userIcon;
    private int babySex;
    private String height;
    private String weight;
    private String birthDate;
    private int type;
    private int parentsId;
    private String createDate;
    private String growthBackground;
    private int statue;
    private int isOpen;
    private String gradeId;
    private int behavior;
    private int temperature;
    private int sleep;
    private int diet;
    private int defecate;
    private String abnormal;

    public int getId() {
        return id;
    }

    public String getBabyName() {
        return babyName;
    }

    /**
     * Only the name, icon, sex, height, weight, birth date, type, growth background and isOpen
     * have setters; every other field keeps what the server sent.
     */
    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getBabySex() {
        return babySex;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentsId() {
        return parentsId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getGrowthBackground() {
        return growthBackground;
    }

    public void setGrowthBackground(String growthBackground) {
        this.growthBackground = growthBackground;
    }

    public int getStatue() {
        return statue;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getGradeId() {
        return gradeId;
    }

    public int getBehavior() {
        return behavior;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getSleep() {
        return sleep;
    }

    public int getDiet() {
        return diet;
    }

    public int getDefecate() {
        return defecate;
    }

    public String getAbnormal() {
        return abnormal;
    }
}
