/*
 * Holds a layout resource id, its title text and a show flag that is false unless the constructor
 * sets it.
 */
package com.example.feng.mybabyonline.bean;

public class LayoutBean {
    public int layoutRes;
    public String titiles;
    public boolean isShow = false;

    public LayoutBean() {
    }

    public LayoutBean(int layoutRes, String titiles,boolean isShow) {
        this.layoutRes = layoutRes;
        this.titiles = titiles;
        this.isShow = isShow;
    }
}
