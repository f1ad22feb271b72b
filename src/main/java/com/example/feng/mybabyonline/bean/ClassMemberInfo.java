/*
 * Models one row of the member list and travels between screens as a Parcelable. Header rows are
 * built with only a type, and member rows with id, name, sex, icon and type; parentsId, gradeName
 * and growBg are set afterwards.
 */
package com.example.feng.mybabyonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the class member list: type 131 teacher header, 132 teacher, 121 children header,
 * 122 child. userIcon is a full URL, growBg the file name of the child's growth background.
 */
public class ClassMemberInfo implements Parcelable {
    private int id;
    private String name;
    private int sex;
    private String userIcon;
    private int type;
    private int parentsId;
    private String gradeName;
    private String growBg;

    /**
     * Header rows leave name and icon null; writeString and readString carry null, so these rows
     * still parcel.
     */
    public ClassMemberInfo(int type) {
        this.type = type;
    }

    public ClassMemberInfo(int id, String name, int sex, String userIcon, int type) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.userIcon = userIcon;
        this.type = type;
    }

    /**
     * Must read in exactly the order that writeToParcel writes: id, name, sex, userIcon, type,
     * parentsId, gradeName, growBg. A field added to one must go in the same place in the other,
     * or every later value is read wrong.
     */
    protected ClassMemberInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        sex = in.readInt();
        userIcon = in.readString();
        type = in.readInt();
        parentsId = in.readInt();
        gradeName = in.readString();
        growBg = in.readString();
    }

    /**
     * Android finds this field by its name and uses it to rebuild objects from a Parcel, for
     * example from Intent extras.
     */
    public static final Creator<ClassMemberInfo> CREATOR = new Creator<ClassMemberInfo>() {
        @Override
        public ClassMemberInfo createFromParcel(Parcel in) {
            return new ClassMemberInfo(in);
        }

        @Override
        public ClassMemberInfo[] newArray(int size) {
            return new ClassMemberInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeString(userIcon);
        dest.writeInt(type);
        dest.writeInt(parentsId);
        dest.writeString(gradeName);
        dest.writeString(growBg);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getType() {
        return type;
    }

    public void setParentsId(int parentsId) {
        this.parentsId = parentsId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGrowBg() {
        return growBg;
    }

    public void setGrowBg(String growBg) {
        this.growBg = growBg;
    }
}
