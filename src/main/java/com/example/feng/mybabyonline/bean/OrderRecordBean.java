package com.example.feng.mybabyonline.bean;

/**
 * A video package the parent bought: the package, the order code and the time it was paid.
 */
public class OrderRecordBean {
    private int id;
    private String orderCode;
    private long payEndTime;
    private OrderTypeBean orderType;

    public int getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public OrderTypeBean getOrderType() {
        return orderType;
    }

    /**
     * The package of an order: name, description (info) and price.
     */
    public static class OrderTypeBean {
        private String name;
        private String info;
        private double price;

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public double getPrice() {
            return price;
        }
    }
}
