package com.cytetro.app.entity;

/**
 * @desc: 文章详情
 */
public class RFCommunityDetailsEntity {
    //id
    public int id;
    //标题
    public String title;
    //图片
    public String image;
    /**
     * The view count is kept as a string, unlike zan_num.
     */
    public String look_num;
    //tag
    public String tag;
    //是否热点 1是热点，0正常
    public int is_hot;
    //是否置顶 1是置顶，0正常
    public int is_top;
    //排序
    public int sort;
    //文章类型
    public int cid;
    //添加时间
    public int w_time;
    //修改时间
    public int u_time;
    //点赞数
    public int zan_num;
    /**
     * The required viewing time is an int; this class does not fix its unit.
     */
    public int need_look_time;
    //是否有链接跳转
    public String url;
    //正文内容
    public String content;
}
