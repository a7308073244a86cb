/*
 * Groups three nested response shapes, and the outer class has no fields of its own. HotsBean and
 * ActivesBean each pair an advert list with a product list, and VideosBean holds a video list.
 * Each nested class is static, so it can be created on its own, and every field is private with
 * only a getter.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import common.app.base.fragment.mall.model.AdvertEntity;
import java.util.List;

public class HotActiveVideoBean {

    public static class HotsBean {
        private List<AdvertEntity> advert;
        private List<ListBean> list;

        public List<AdvertEntity> getAdvert() {
            return advert;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A hot product row whose id, name, image, sell price and active are all strings, so a
         * price must be parsed before any arithmetic.
         */
        public static class ListBean {
            private String product_id;
            private String product_name;
            private String image;
            private String sell_price;
            private String active;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getImage() {
                return image;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getActive() {
                return active;
            }
        }
    }

    public static class ActivesBean {
        private List<AdvertEntity> advert;
        private List<ListBeanX> list;

        public List<AdvertEntity> getAdvert() {
            return advert;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * Has the same product fields as ListBean, except that active is replaced by type and an
         * int progress. The two classes share no supertype, so code cannot treat them alike.
         */
        public static class ListBeanX {
            private String product_id;
            private String product_name;
            private String image;
            private String sell_price;
            private String type;
            /**
             * A primitive int, so it reads 0 when the value was never set.
             */
            private int progress;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getImage() {
                return image;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getType() {
                return type;
            }

            public int getProgress() {
                return progress;
            }
        }
    }

    public static class VideosBean {
        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        /**
         * A video row with only video_image and nickname, both strings.
         */
        public static class ListBeanXX {
            private String video_image;
            private String nickname;

            public String getVideo_image() {
                return video_image;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
