/*
 * Mutable record for one logistics cost rule: id, type, first and first_price, last and
 * last_price, area with its area_name, and an edit flag. All values except edit are strings, so
 * any cost arithmetic has to parse them first.
 */
package com.shop.app.merchants.merchants.beans;

public class AddLogisticsCostBean {
    private String id;
    private String type;
    /**
     * Each amount has a matching price field, and the setters are independent: changing first does
     * not adjust first_price, and the same holds for last and last_price.
     */
    private String first;
    private String first_price;
    private String last;
    private String last_price;
    private String area;
    private String area_name;
    private boolean edit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getFirst_price() {
        return first_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getLast_price() {
        return last_price;
    }

    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
