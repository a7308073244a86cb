package com.shop.app.offlineshop.bean;

public class OfflineShopCommandBean {
    private float ms_lev;
    private String logo;
    private String nickname;
    private String w_time;
    private String comments;
    private String pic;
    private String reply;
    private String zhui_content;
    private String zhui_time;
    private String zhui_img;
    private int is_private;

    public float getMs_lev() {
        return ms_lev;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getW_time() {
        return w_time;
    }

    public String getComments() {
        return comments;
    }

    public String getPic() {
        return pic;
    }

    public String getReply() {
        return reply;
    }

    public String getZhui_content() {
        return zhui_content;
    }

    public String getZhui_time() {
        return zhui_time;
    }

    public String getZhui_img() {
        return zhui_img;
    }

    public int getIs_private() {
        return is_private;
    }
}
