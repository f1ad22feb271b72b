package com.example.feng.mybabyonline.bean;

/**
 * The parent's cash coupons: number coupons of count yuan each.
 */
public class CouponBean {
    private int id;
    private String info;
    private int count;
    private int number;

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getCount() {
        return count;
    }

    public int getNumber() {
        return number;
    }
}
