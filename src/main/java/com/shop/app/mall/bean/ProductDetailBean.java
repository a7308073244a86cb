/*
 * Aggregates one product's detail data: the product, its supplier, a promotion, display rows, a
 * favorite flag, an evaluation summary, supplier ratings, evaluation entries, a send address and a
 * QR code string. Nested static classes hold the product, supplier, display-row, summary and
 * rating parts. Most members are read-only; the favorite flag, the product's image, purchase
 * limit, spec list and spec_value, and each display row's value and sumprice can change after
 * creation.
 */
package com.shop.app.mall.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductDetailBean {
    private ProductInfoBean productInfo;
    private SupplyInfoBean supplyInfo;
    private PromotionBean promotion;
    private List<ShowfieldBean> showfield;
    /**
     * An int rather than a boolean; setIsFavorite is the only setter on the outer class, so this
     * is the one top-level value that can change after creation.
     */
    private int isFavorite;
    /**
     * The lowercase type name refers to the nested class declared further down, not to a separate
     * file.
     */
    private productEvaSumBean productEvaSum;
    private SupplyEvaluationBean supplyEvaluation;
    private List<ProductCommandBean> productEvaluation;
    private String sendAddress;
    private String productQrcode;
    /**
     * Public with no accessors, unlike every other field of the outer class, so it is read and
     * written directly.
     */
    public String need_look_length;

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public List<ShowfieldBean> getShowfield() {
        return showfield;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public productEvaSumBean getProductEvaSum() {
        return productEvaSum;
    }

    public SupplyEvaluationBean getSupplyEvaluation() {
        return supplyEvaluation;
    }

    public List<ProductCommandBean> getProductEvaluation() {
        return productEvaluation;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getProductQrcode() {
        return productQrcode;
    }

    /**
     * Core product data. Prices and score values are strings while coupon is a double and eva a
     * float, so the strings must be parsed before any arithmetic.
     */
    public static class ProductInfoBean {
        private String product_id;
        private String product_ext_id;
        private String product_name;
        private String image;
        private String image_list;
        private String video;
        private int sell_type;
        private String sell_price;
        private String market_price;
        private String symbol_price;
        private String score;
        private String score_price;
        private double coupon;
        private String look_num;
        private float eva;
        /**
         * An int here, whereas NewCategoryBean and ClassificationBean keep category ids as
         * strings; convert before comparing across them.
         */
        private int category_id;
        private int can_add_cart;
        private int stock_virtual;
        /**
         * Has a setter, so the cap read later may differ from the one first loaded; PromotionBean
         * carries its own purchase_limit_max as well.
         */
        private int purchase_limit_max;
        private List<ProductSpecBean> spec;
        /**
         * A plain string despite the name; the structured list of options lives in spec, and
         * ProductSpecBean's spec_value is a List of a different type.
         */
        private String spec_value;
        private String spec_info;
        /**
         * The int code is not interpreted in this class; wholesale_config holds the moq and price
         * tiers described by WholesaleConfigBean.
         */
        private int wholesale_price_way;
        private String wholesale_unit;
        private WholesaleConfigBean wholesale_config;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_ext_id() {
            return product_ext_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage_list() {
            return image_list;
        }

        public String getVideo() {
            return video;
        }

        public int getSell_type() {
            return sell_type;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getSymbol_price() {
            return symbol_price;
        }

        public String getScore() {
            return score;
        }

        public String getScore_price() {
            return score_price;
        }

        public double getCoupon() {
            return coupon;
        }

        public String getLook_num() {
            return look_num;
        }

        public float getEva() {
            return eva;
        }

        public int getCategory_id() {
            return category_id;
        }

        public int getCan_add_cart() {
            return can_add_cart;
        }

        public int getStock_virtual() {
            return stock_virtual;
        }

        public int getPurchase_limit_max() {
            return purchase_limit_max;
        }

        public void setPurchase_limit_max(int purchase_limit_max) {
            this.purchase_limit_max = purchase_limit_max;
        }

        public List<ProductSpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<ProductSpecBean> spec) {
            this.spec = spec;
        }

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public String getSpec_info() {
            return spec_info;
        }

        public int getWholesale_price_way() {
            return wholesale_price_way;
        }

        public String getWholesale_unit() {
            return wholesale_unit;
        }

        public WholesaleConfigBean getWholesale_config() {
            return wholesale_config;
        }
    }

    /**
     * Supplier identity: id, name and logo strings, all read-only.
     */
    public static class SupplyInfoBean {
        private String id;
        private String name;
        private String logo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * One labeled display row: name and title come from the constructor, value and sumprice are
     * filled in later through setters, and sumprice is a BigDecimal so totals stay exact in
     * decimal.
     */
    public static class ShowfieldBean {
        private String name;
        private String title;
        private String value;
        private BigDecimal sumprice;

        /**
         * Takes title first and name second, the reverse of the field order above; swapping the
         * arguments mislabels the row. Example: new ShowfieldBean("Color", "color") gives
         * getTitle() "Color" and getName() "color".
         */
        public ShowfieldBean(String title, String name) {
            this.title = title;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public BigDecimal getSumprice() {
            return sumprice;
        }

        public void setSumprice(BigDecimal sumprice) {
            this.sumprice = sumprice;
        }
    }

    /**
     * Evaluation summary values sum, img, good, normal and bad, each a string; parse before adding
     * or comparing them.
     */
    public static class productEvaSumBean {
        private String sum;
        private String img;
        private String good;
        private String normal;
        private String bad;

        public String getSum() {
            return sum;
        }

        public String getImg() {
            return img;
        }

        public String getGood() {
            return good;
        }

        public String getNormal() {
            return normal;
        }

        public String getBad() {
            return bad;
        }
    }

    /**
     * Four rating groups, each a LevBean whose only content is a score string; the references
     * start null and this class itself never assigns them, so check each before calling getScore.
     */
    public static class SupplyEvaluationBean {
        private LevBean wl_lev;
        private LevBean ms_lev;
        private LevBean fh_lev;
        private LevBean fw_lev;

        public LevBean getWl_lev() {
            return wl_lev;
        }

        public LevBean getMs_lev() {
            return ms_lev;
        }

        public LevBean getFh_lev() {
            return fh_lev;
        }

        public LevBean getFw_lev() {
            return fw_lev;
        }

        public static class LevBean {
            private String score;

            public String getScore() {
                return score;
            }
        }
    }
}
