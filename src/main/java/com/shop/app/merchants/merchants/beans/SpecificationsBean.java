/*
 * A specification group with id and name, an open flag that defaults to false and changes through
 * setOpen, and a list of SpecificationsTopBean children.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class SpecificationsBean {
    private String id;
    private String name;
    private boolean open;
    private List<SpecificationsTopBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<SpecificationsTopBean> getChild() {
        return child;
    }
}
