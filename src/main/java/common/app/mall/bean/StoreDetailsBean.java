/*
 * Store page data: a SupplyInfoBean header, a favourite flag, and lists of adverts and product
 * groups from the sibling bean classes. Only is_fav has a setter, so it is the single value that
 * can be changed through methods.
 */
package common.app.mall.bean;

import java.util.List;

public class StoreDetailsBean {
    private SupplyInfoBean supplyInfo;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int is_fav;
    private List<SupplyAdvertBean> supplyAdvert;
    private List<SupplyProductBean> supplyProduct;

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public List<SupplyAdvertBean> getSupplyAdvert() {
        return supplyAdvert;
    }

    public List<SupplyProductBean> getSupplyProduct() {
        return supplyProduct;
    }

    public static class SupplyInfoBean {
        private String user_id;
        private String name;
        private String logo;
        private String banner_wap;
        private String backgroud;
        /**
         * fav_num is a String, not a number, so counting with it needs parsing first.
         */
        private String fav_num;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getBanner_wap() {
            return banner_wap;
        }

        public String getBackgroud() {
            return backgroud;
        }

        public String getFav_num() {
            return fav_num;
        }
    }
}
