/*
 * One supplier's group in the cart: the supplier id, sup_name and its delivery_list entries, plus
 * two flags for whether the group is checked and whether it is in edit mode.
 */
package com.shop.app.my.beans;

import com.shop.app.mall.bean.ShoppingCartBean_delivery_list;
import java.util.List;

public class ShoppingCartBean_products {
    private String supply_id;
    private String sup_name;
    private List<ShoppingCartBean_delivery_list> delivery_list;
    /**
     * Both group flags start false and have setters, unlike the supplier fields, so the app can
     * change them while the other fields stay as filled.
     */
    private boolean groupIsChecked;
    private boolean groupIsEdit;

    public String getSupply_id() {
        return supply_id;
    }

    public String getSup_name() {
        return sup_name;
    }

    public List<ShoppingCartBean_delivery_list> getDelivery_list() {
        return delivery_list;
    }

    public boolean isGroupIsChecked() {
        return groupIsChecked;
    }

    public void setGroupIsChecked(boolean groupIsChecked) {
        this.groupIsChecked = groupIsChecked;
    }

    public boolean isGroupIsEdit() {
        return groupIsEdit;
    }

    public void setGroupIsEdit(boolean groupIsEdit) {
        this.groupIsEdit = groupIsEdit;
    }
}
