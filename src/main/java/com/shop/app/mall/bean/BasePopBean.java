/*
 * A generic wrapper whose data list holds items of type T.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class BasePopBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
