package com.cytetro.app.entity;

/**
 * @desc: 任务包信息
 */
public class RFTaskPackageHomeEntity {
    /**
     * need_num and finish_num are ints and can be compared directly; the other counts are strings.
     */
    public int need_num;
    public int finish_num;
    //需要图形验证 1 是， 0 否
    public String need_captcha;
    // 今日可接单数量
    public String today_num;
    // 等待发货数量
    public String wait_num;
}
