/*
 * Holds a name and value pair that is set once in the constructor and never changed by the class.
 */
package com.shop.app.mall.bean;

public class CommandTitleBean {
    private String name;
    private String value;

    public CommandTitleBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
