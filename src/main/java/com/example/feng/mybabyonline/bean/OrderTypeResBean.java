package com.example.feng.mybabyonline.bean;

import java.util.List;

/**
 * The whole answer of GET_ALL_ORDER_TYPE: the video packages that can be bought.
 */
public class OrderTypeResBean {
    private List<ResultDataBean> result_data;

    public List<ResultDataBean> getResult_data() {
        return result_data;
    }

    /**
     * A video package: name, description (info) and price; selected is set on the phone.
     */
    public static class ResultDataBean {
        private int id;
        private String name;
        private String info;
        private double price;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public double getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
