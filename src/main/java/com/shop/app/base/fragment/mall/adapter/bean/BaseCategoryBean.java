/*
 * Holds a category list together with a mustChange flag. Both are set and read through plain
 * accessors, so whoever builds the bean decides when the flag is raised.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import com.shop.app.mall.bean.CategoryBean;
import java.util.List;

public class BaseCategoryBean {
    private List<CategoryBean> list;
    private boolean mustChange;

    public List<CategoryBean> getList() {
        return list;
    }

    public void setList(List<CategoryBean> list) {
        this.list = list;
    }

    public boolean isMustChange() {
        return mustChange;
    }

    public void setMustChange(boolean mustChange) {
        this.mustChange = mustChange;
    }
}
