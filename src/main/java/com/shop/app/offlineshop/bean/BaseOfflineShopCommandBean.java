package com.shop.app.offlineshop.bean;

public class BaseOfflineShopCommandBean {
}
