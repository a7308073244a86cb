/*
 * A category with an id, name, picture and an int ischoose flag. Only pic and ischoose can be
 * changed after creation.
 */
package com.shop.app.mall.bean;

public class CategoryBean {
    private String category_id;
    private String category_name;
    private String pic;
    private int ischoose;

    public CategoryBean() {
    }

    /**
     * Leaves category_id null, and there is no setter for it, so beans built this way have no id.
     */
    public CategoryBean(String category_name, int ischoose, String pic) {
        this.category_name = category_name;
        this.ischoose = ischoose;
        this.pic = pic;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIschoose() {
        return ischoose;
    }

    public void setIschoose(int ischoose) {
        this.ischoose = ischoose;
    }
}
