/*
 * Groups an id with a list of pushExt entries, written only through two setters.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class PushWholesale {
    private String id;
    private List<pushExt> ext;

    public void setId(String id) {
        this.id = id;
    }

    public void setExt(List<pushExt> ext) {
        this.ext = ext;
    }
}
