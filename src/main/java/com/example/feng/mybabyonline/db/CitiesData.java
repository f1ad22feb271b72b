/*
 * Turns a fixed static table of city names and their lowercase, tone-less pinyin into City
 * objects. The table is shared by all instances and nothing here writes to it. datalist walks the
 * table in row order and builds new City objects on each call.
 */
package com.example.feng.mybabyonline.db;

import com.feng.citylist.entity.City;

import java.util.ArrayList;

/**
 * Built-in list of cities (major Chinese cities and the cities of Inner Mongolia) with their pinyin.
 */
public class CitiesData {

    // 城市名与拼音（小写、无声调）
    private static final String[][] CITIES = {
            {"北京", "beijing"}, {"上海", "shanghai"}, {"天津", "tianjin"}, {"重庆", "chongqing"},
            {"广州", "guangzhou"}, {"深圳", "shenzhen"}, {"珠海", "zhuhai"}, {"东莞", "dongguan"},
            {"佛山", "foshan"}, {"杭州", "hangzhou"}, {"宁波", "ningbo"}, {"南京", "nanjing"},
            {"苏州", "suzhou"}, {"无锡", "wuxi"}, {"扬州", "yangzhou"}, {"武汉", "wuhan"},
            {"成都", "chengdu"}, {"西安", "xian"}, {"长沙", "changsha"}, {"郑州", "zhengzhou"},
            {"洛阳", "luoyang"}, {"济南", "jinan"}, {"青岛", "qingdao"}, {"烟台", "yantai"},
            {"沈阳", "shenyang"}, {"大连", "dalian"}, {"长春", "changchun"}, {"哈尔滨", "haerbin"},
            {"石家庄", "shijiazhuang"}, {"太原", "taiyuan"}, {"合肥", "hefei"}, {"福州", "fuzhou"},
            {"厦门", "xiamen"}, {"南昌", "nanchang"}, {"南宁", "nanning"}, {"桂林", "guilin"},
            {"海口", "haikou"}, {"三亚", "sanya"}, {"贵阳", "guiyang"}, {"昆明", "kunming"},
            {"拉萨", "lasa"}, {"兰州", "lanzhou"}, {"西宁", "xining"}, {"银川", "yinchuan"},
            {"乌鲁木齐", "wulumuqi"}, {"呼和浩特", "huhehaote"}, {"包头", "baotou"}, {"乌海", "wuhai"},
            {"赤峰", "chifeng"}, {"通辽", "tongliao"}, {"鄂尔多斯", "eerduosi"}, {"呼伦贝尔", "hulunbeier"},
            {"巴彦淖尔", "bayannaoer"}, {"乌兰察布", "wulanchabu"}, {"锡林浩特", "xilinhaote"},
            {"乌兰浩特", "wulanhaote"}, {"阿拉善", "alashan"}
    };

    /**
     * 每次调用返回一份新的列表，调用方可以排序
     */
    public ArrayList<City> datalist() {
        ArrayList<City> list = new ArrayList<City>();
        // Rows come out in table order, not pinyin order (beijing, shanghai, tianjin, chongqing),
        // so a caller that wants alphabetical order must sort the list.
        for (String[] city : CITIES) {
            // Each row must hold the name and then the pinyin. A row with only one entry would
            // throw ArrayIndexOutOfBoundsException here.
            list.add(new City(city[0], city[1]));
        }
        return list;
    }
}
