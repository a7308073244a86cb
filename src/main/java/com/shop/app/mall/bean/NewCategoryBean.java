/*
 * Read-only holder of a category's id, name and pic string; the class declares no setters or
 * constructor arguments.
 */
package com.shop.app.mall.bean;

/**
 * A sub-category of the category tree (basic/category/Listss).
 */
public class NewCategoryBean {
    private String category_id;
    private String category_name;
    private String pic;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPic() {
        return pic;
    }
}
