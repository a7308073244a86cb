/*
 * Nests businesses as list.data. Each DataBean holds a user id, name, logo, sell_num, product_num
 * and a product list.
 */
package com.shop.app.mall.bean;

import common.app.base.fragment.mall.model.ProductEntity;
import java.util.List;

public class BusinessBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String user_id;
            private String name;
            private String logo;
            /**
             * The counts are strings here, so they must be parsed before they are compared or
             * added. The products are the same ProductEntity type that the mall product lists use.
             */
            private String sell_num;
            private String product_num;
            private List<ProductEntity> products;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getSell_num() {
                return sell_num;
            }

            public String getProduct_num() {
                return product_num;
            }

            public List<ProductEntity> getProducts() {
                return products;
            }
        }
    }
}
