package com.shop.app.mall.bean;

public class NewCategoryBean {
}
