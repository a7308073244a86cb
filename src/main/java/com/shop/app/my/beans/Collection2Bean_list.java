/*
 * Holds a list of Collection2Bean_data rows, which is null until something fills data.
 */
package com.shop.app.my.beans;

import java.util.List;

public class Collection2Bean_list {
    private List<Collection2Bean_data> data;

    public List<Collection2Bean_data> getData() {
        return data;
    }
}
