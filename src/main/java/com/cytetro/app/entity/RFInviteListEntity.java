/*
 * One invited user in the list that RFMyInviteListActivity pages through. Most values are strings;
 * only approve_user and rank are ints.
 */
package com.cytetro.app.entity;

public class RFInviteListEntity {
    public String username;
    public String truename;
    public String logo;
    public String rank_logo;
    public String rank_name;
    public String mobile;
    public String w_time;
    public int approve_user;//实名认证
    public String wechat_number;//微信号
    public String group_approve_num;//实名人数
    public String group_num;// 团队人数
    public String group_achieve_num;// 团队活跃值
    public String last_look_time_tip;//最后一次查看文章时间
    public String own_achieve_num;// 自己活跃值
    public int rank;
}
