package com.cytetro.app.entity;

// 划转额度信息
public class RFTransferInfoEntity {
    // 仓库
    public String warehouse;
    // 凭证
    public String fuxi_price;
    // 可划转数量
    public String can_transfer_num;
    //手续费
    public String tax;

}
