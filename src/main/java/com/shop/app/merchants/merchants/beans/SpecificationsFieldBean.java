/*
 * One field entry with field, name and value plus require and edit, all Strings with getters and
 * setters.
 */
package com.shop.app.merchants.merchants.beans;

public class SpecificationsFieldBean {
    private String field;
    private String name;
    private String value;
    /**
     * require and edit are Strings rather than booleans, so checks on them are text comparisons
     * made by callers.
     */
    private String require;
    private String edit;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }
}
