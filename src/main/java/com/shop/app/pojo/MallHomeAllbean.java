/*
 * Bundles several independent results for the mall home screen into one holder. Each field is its
 * own Result wrapper, so one part can be empty or failed while the others still carry data. The
 * fields are public, and their getters and setters read and write them directly with no checks.
 */
package com.shop.app.pojo;

import com.shop.app.base.fragment.mall.model.HomeMallNum;
import com.shop.app.mall.bean.BaseAdverEntity;
import com.shop.app.mall.bean.CategoryBean;
import com.shop.app.mall.bean.RFPriceEntity;

import common.app.base.fragment.mall.model.NavBean;
import common.app.base.fragment.mall.model.NoticeBean;
import common.app.base.fragment.mall.model.ProductEntity;
import common.app.base.model.http.bean.PageData;
import common.app.base.model.http.bean.Result;

import java.util.List;

public class MallHomeAllbean {
    /**
     * Every field starts null until it is set, so callers should check each one before unwrapping
     * it.
     */
    public Result<BaseAdverEntity> adver;//首页广告
    public Result<RFPriceEntity> price;

    public Result<List<CategoryBean>> cate;//最大商品分类

    public Result<List<NavBean>> nav; //首页导航

    /**
     * Products and notices are wrapped in PageData, so each holds one page of a paged list rather
     * than the whole list.
     */
    public Result<PageData<ProductEntity>> product; //首页商品推荐

    public Result<PageData<NoticeBean.DataBean>> notice; //首页公告

    /**
     * Like the other fields, this can be reached directly or through getHomemallnum and
     * setHomemallnum.
     */
    public Result<HomeMallNum> homemallnum;


    public Result<BaseAdverEntity> getAdver() {
        return adver;
    }

    public Result<List<CategoryBean>> getCate() {
        return cate;
    }

    public Result<List<NavBean>> getNav() {
        return nav;
    }

    public Result<PageData<NoticeBean.DataBean>> getNotice() {
        return notice;
    }

    public void setPrice(Result<RFPriceEntity> price) {
        this.price = price;
    }
    public Result<RFPriceEntity> getPrice() {
        return price;
    }

    public Result<PageData<ProductEntity>> getProduct() {
        return product;
    }

    public Result<HomeMallNum> getHomemallnum() {
        return homemallnum;
    }

    public void setAdver(Result<BaseAdverEntity> adver) {
        this.adver = adver;
    }

    public void setCate(Result<List<CategoryBean>> cate) {
        this.cate = cate;
    }

    public void setNav(Result<List<NavBean>> nav) {
        this.nav = nav;
    }

    public void setNotice(Result<PageData<NoticeBean.DataBean>> notice) {
        this.notice = notice;
    }

    public void setProduct(Result<PageData<ProductEntity>> product) {
        this.product = product;
    }

    public void setHomemallnum(Result<HomeMallNum> homemallnum) {
        this.homemallnum = homemallnum;
    }
}
