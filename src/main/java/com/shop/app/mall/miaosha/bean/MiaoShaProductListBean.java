/*
 * Wraps a public list of MiaoShaProductBean entries in a data field.
 */
package com.shop.app.mall.miaosha.bean;

import java.util.List;

public class MiaoShaProductListBean {
    public List<MiaoShaProductBean> data;
}
