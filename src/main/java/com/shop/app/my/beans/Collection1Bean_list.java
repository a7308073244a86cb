/*
 * Wraps a list of Collection1Bean_data rows; getData returns null while unfilled.
 */
package com.shop.app.my.beans;

import java.util.List;

public class Collection1Bean_list {
    private List<Collection1Bean_data> data;

    public List<Collection1Bean_data> getData() {
        return data;
    }
}
