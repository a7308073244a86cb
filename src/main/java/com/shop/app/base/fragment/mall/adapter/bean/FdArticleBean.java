/*
 * Pairs a list of articles with one advert entity, and both are read through getters only.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import common.app.base.fragment.mall.model.AdvertEntity;
import java.util.List;

public class FdArticleBean {
    private List<ArticleBean> articleBeanList;
    private AdvertEntity advBean;

    public List<ArticleBean> getArticleBeanList() {
        return articleBeanList;
    }

    public AdvertEntity getAdvBean() {
        return advBean;
    }

    /**
     * One article entry: article_id, title, image and look_num are strings, and u_time is a long.
     * Like the outer class, it has only getters, so its fields are never set by this code.
     */
    public static class ArticleBean {
        private String article_id;
        private String title;
        private String image;
        private String look_num;
        private long u_time;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getLook_num() {
            return look_num;
        }

        public long getU_time() {
            return u_time;
        }
    }
}
