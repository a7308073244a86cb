/*
 * Wraps a single content string, read through its getter.
 */
package com.shop.app.mall.bean;

public class GuizeBean {
    private String content;

    public String getContent() {
        return content;
    }
}
