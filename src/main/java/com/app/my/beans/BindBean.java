package com.app.my.beans;

/**
 * Answer of the pre-check before binding a third-party (social) account.
 */
public class BindBean {
}
