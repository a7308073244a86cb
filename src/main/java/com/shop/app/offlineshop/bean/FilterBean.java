/*
 * Bundles a shop-list filter: a category name, a province, city and district area, and a distance
 * sorter, each in its own nested class and set only through constructors. None of these classes
 * has a getter, so the values can only be read from the fields themselves.
 */
package com.shop.app.offlineshop.bean;

public class FilterBean {
    private Category category;
    private Area area;
    private Sorter sorter;

    public FilterBean(Category category, Area area, Sorter sorter) {
        this.category = category;
        this.area = area;
        this.sorter = sorter;
    }

    public static class Category {
        private String name;

        public Category(String name) {
            this.name = name;
        }
    }

    public static class Area {
        private String province;
        private String city;
        private String district;

        public Area(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }

    public static class Sorter {
        private String distance;

        public Sorter(String distance) {
            this.distance = distance;
        }
    }
}
