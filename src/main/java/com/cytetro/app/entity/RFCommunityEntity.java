package com.cytetro.app.entity;

/**
 * One community article in the list: id, title, logo image and time (w_time, seconds).
 */
public class RFCommunityEntity {

    public int id;
    public String title;
    public String image;
    public long w_time;
}
