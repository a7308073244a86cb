/*
 * Holds five string values, among them released and unreleased amounts.
 */
package com.cytetro.app.entity;

//筛北释放数据模像
public class ShaibeiShifang {
    public String fuxi_hold_total;
    public String release_num;
    public String unrelease_num;
    public String dest_total;
    public String today_dest_num;
}
