/*
 * Declares an empty type used as the element of MiaoShaProductListBean.data.
 */
package com.shop.app.mall.miaosha.bean;

public class MiaoShaProductBean {
}
