/*
 * One category inside an industry: category id and name, industry_id, logo and a chose value.
 */
package com.shop.app.offlineshop.bean;

public class IndustryBean {
    private String category_id;
    private String category_name;
    private String industry_id;
    private String logo;
    /**
     * An int that starts at 0 and has a setter, so the app can flag a category without touching
     * the fields that have no setter.
     */
    private int chose;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getLogo() {
        return logo;
    }

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }
}
