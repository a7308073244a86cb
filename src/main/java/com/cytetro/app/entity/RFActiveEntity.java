package com.cytetro.app.entity;

/*
 * @Description:   我的活跃值
 */
public class RFActiveEntity {
    //序号
    public String id;
    //标题
    public String name;
    //完成次数
    public int finish_num;
    //任务要求数
    public String need_num;
    //获得的活跃值
    public String get_achieve;
    //功能描述
    public String desc;
    //功能标识
    public String type;
    //不可点击的任务 不加按钮
    public int is_show;
    /**
     * type is matched in RFActiveActivity.handleAction; values it does not list do nothing there.
     */
    public String logo;
}
