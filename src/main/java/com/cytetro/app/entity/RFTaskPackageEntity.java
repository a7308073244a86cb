package com.cytetro.app.entity;

/**
 * Prices and counts are strings and must be parsed before any arithmetic. Only type_gift is an
 * int: 0 means product, 1 means gift.
 */
public class RFTaskPackageEntity {

    //商品名称
    public String product_name;
    //商品图片
    public String image;
    //购买价格
    public String sell_price;
    //返还数
    public String fan_num;
    //购买数量
    public String buy_num;
    //可完成任务次数
    public String send_num;
    //赚得
    public String earn_num;
    //购买时间
    public String pay_time;
    //使用时间
    public String time_use;
    //等待发货数量
    public String wait_num;
    //封顶数量
    public String max_num;
    //剩余使用 时间
    public String time_yu;
    //钱包名称
    public String wallet_name;
    //可转赠
    public String is_giving;
    // type_gift：0商品类型、1赠品类型，
    public int type_gift;
}
