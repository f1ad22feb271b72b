package com.example.feng.mybabyonline.bean;

import java.util.List;

/**
 * The school's menu of one meal on one day (date in ms); type 1 = breakfast, else lunch. address is
 * the file name of the menu picture, relation the dishes.
 */
public class RecipesInfo {
    private long date;
    private String address;
    private int type;
    private List<MenuInfo> relation;

    public long getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public List<MenuInfo> getRelation() {
        return relation;
    }

    /**
     * A dish of a menu.
     */
    public static class MenuInfo {
        private String name;

        public String getName() {
            return name;
        }
    }
}
