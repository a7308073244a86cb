/*
 * Pairs a View with a list of HotsBean.ListBean rows. Unlike the getter-only beans here, it has
 * setters, so it can be filled in code, and it holds a live View reference.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import android.view.View;
import java.util.List;

public class NewProductsGridBean {
    private View pageView;
    private List<HotActiveVideoBean.HotsBean.ListBean> mban;

    public View getPageView() {
        return pageView;
    }

    public void setPageView(View pageView) {
        this.pageView = pageView;
    }

    public List<HotActiveVideoBean.HotsBean.ListBean> getMban() {
        return mban;
    }

    public void setMban(List<HotActiveVideoBean.HotsBean.ListBean> mban) {
        this.mban = mban;
    }
}
