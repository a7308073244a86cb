package com.app.pojo;

/**
 * Binding state of one third-party account (shown by BindStatusAdapter).
 */
public class BindStatus {
}
