package com.shop.app.offlineshop.bean;

import com.shop.app.mall.bean.ProductCommandBean;

/** An offline shop's review: the same fields as a product's review. */
public class OfflineShopCommandBean extends ProductCommandBean {
}
