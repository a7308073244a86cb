/*
 * Tracking data: status, company and tel strings, summary product info, and an express map from a
 * String key to lists of Info entries, each with a time and context.
 */
package com.shop.app.pojo;

import java.util.List;
import java.util.Map;

public class LogisticsBean {
    public String status;
    public String company;
    public String tel;
    public String no;
    public ProductInfo product_info;
    public Map<String, List<Info>> express;

    public static class ProductInfo {
        public String number_total;
        public String image;
    }

    public static class Info {
        public String baseTime;
        public long time;
        public String context;
    }
}
