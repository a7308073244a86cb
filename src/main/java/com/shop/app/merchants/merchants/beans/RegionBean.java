/*
 * A region node with code and name, a select flag, a showChild flag and a list of child RegionBean
 * nodes, so regions form a tree.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class RegionBean {
    private String code;
    private String name;
    private boolean select;
    private boolean showChild;
    private List<RegionBean> child;

    /**
     * Sets select, name and code but not child, so for objects built this way child stays null and
     * showChild starts false.
     */
    public RegionBean(boolean select, String name, String code) {
        this.select = select;
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowChild() {
        return showChild;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    public List<RegionBean> getChild() {
        return child;
    }
}
