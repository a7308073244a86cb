/*
 * Forms a tree of nodes, each holding an id, a name, an int type and an int chose value, plus an
 * optional list of child nodes of the same class.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class POPBean {
    private String id;
    private String name;
    private int type;
    private int chose;
    private List<POPBean> _child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }

    public List<POPBean> get_child() {
        return _child;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through get_child.
     */
    public void set_child(List<POPBean> _child) {
        this._child = _child;
    }
}
