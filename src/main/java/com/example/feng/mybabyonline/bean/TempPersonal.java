package com.example.feng.mybabyonline.bean;

/**
 * A row of the user page: icon, title and whether its switch button shows.
 */
public class TempPersonal {
    private int resId;
    private String titile;
    private boolean switchShow;

    public TempPersonal(int resId, String titile) {
        this.resId = resId;
        this.titile = titile;
    }

    public int getResId() {
        return resId;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public boolean isSwitchShow() {
        return switchShow;
    }

    public void setSwitchShow(boolean switchShow) {
        this.switchShow = switchShow;
    }
}
