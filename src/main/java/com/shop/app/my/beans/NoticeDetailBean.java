/*
 * Holds one public content string, read and written directly with no accessors.
 */
package com.shop.app.my.beans;

public class NoticeDetailBean {
    public String content;
}
