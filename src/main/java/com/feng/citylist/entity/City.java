package com.feng.citylist.entity;

/**
 * A city: its Chinese name and its pinyin (the list is sorted and indexed by the pinyin's first letter).
 */
public class City {

    private String name;
    private String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
