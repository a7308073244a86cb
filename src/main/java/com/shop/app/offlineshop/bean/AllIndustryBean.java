/*
 * One industry with its id, name and image and the IndustryBean categories under it;
 * getCategory_list is null when none were filled.
 */
package com.shop.app.offlineshop.bean;

import java.util.List;

public class AllIndustryBean {
    private String id;
    private String name;
    private String image;
    private List<IndustryBean> category_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<IndustryBean> getCategory_list() {
        return category_list;
    }
}
