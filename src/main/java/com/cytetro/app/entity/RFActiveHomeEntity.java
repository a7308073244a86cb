/*
 * Summary payload for the activity-value screen: totals, daily counters and three RFActiveEntity
 * task lists. total and feng_num are strings, while the counters are ints.
 */
package com.cytetro.app.entity;

import java.util.List;

public class RFActiveHomeEntity {
    // 累计活跃值
    public String total;
    // 今日活跃值
    public int today_num;

    // 积分兑换比例
    public int every_feng_num;
    //比例余额
    public String feng_num;

    // 购买金融商品数量
    public int buy_product_num;

    // 今日一次性任务
    public int today_task_1;
    //今日推广任务
    public int today_task_2;
    //每日任务
    public int today_task_3;

    //系统任务
    public List<RFActiveEntity> task_day_info;
    //邀请好友注册任务
    public List<RFActiveEntity> task_buy_info;
    //兑换推广任务
    public List<RFActiveEntity> task_intro_info;
}
