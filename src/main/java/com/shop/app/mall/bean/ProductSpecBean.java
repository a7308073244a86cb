/*
 * Describes one spec dimension: an id, a name and a list of SpecValueBean options. Each option
 * carries its own choice flag, count, price, ext_id and an optional SpecProduct, and may nest
 * further SpecValueBean lists, so options can form a tree. Every field is mutable through setters,
 * and ProductDetailBean.ProductInfoBean holds a list of these beans.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class ProductSpecBean {
    private String spec_id;
    private String spec_name;
    private List<SpecValueBean> spec_value;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public List<SpecValueBean> getSpec_value() {
        return spec_value;
    }

    /**
     * Stores the given list reference as is; edits to that list, such as toggling ischoose on an
     * element, are seen by anyone holding this bean.
     */
    public void setSpec_value(List<SpecValueBean> spec_value) {
        this.spec_value = spec_value;
    }

    /**
     * One selectable option: ischoose is an int flag rather than a boolean, spec_num and spec are
     * ints, spec_price is a double, and specValue lets an option hold child options of the same
     * type.
     */
    public static class SpecValueBean {
        private String spec_value_id;
        private String spec_value_name;
        private String spec_value_image;
        /**
         * Toggled through setIschoose; this class gives no meaning to particular values, so the
         * code that sets it and the code that reads it must agree on them.
         */
        private int ischoose;
        private int spec_num;
        private int spec;
        /**
         * A double, so sums of several prices can pick up binary rounding error;
         * WholesaleConfigBean.PriceBean keeps its value as a BigDecimal instead.
         */
        private double spec_price;
        private String ext_id;
        /**
         * SpecProduct is also the value type of SpecInfo.product_map, so an option can carry the
         * same kind of record that map holds.
         */
        private SpecProduct specProduct;
        /**
         * Child options can nest to any depth; code walking them recursively has to stop at null
         * lists.
         */
        private List<SpecValueBean> specValue;

        public String getSpec_value_id() {
            return spec_value_id;
        }

        public void setSpec_value_id(String spec_value_id) {
            this.spec_value_id = spec_value_id;
        }

        public String getSpec_value_name() {
            return spec_value_name;
        }

        public void setSpec_value_name(String spec_value_name) {
            this.spec_value_name = spec_value_name;
        }

        public String getSpec_value_image() {
            return spec_value_image;
        }

        public int getIschoose() {
            return ischoose;
        }

        public void setIschoose(int ischoose) {
            this.ischoose = ischoose;
        }

        public int getSpec_num() {
            return spec_num;
        }

        public void setSpec_num(int spec_num) {
            this.spec_num = spec_num;
        }

        public int getSpec() {
            return spec;
        }

        public void setSpec(int spec) {
            this.spec = spec;
        }

        public double getSpec_price() {
            return spec_price;
        }

        public void setSpec_price(double spec_price) {
            this.spec_price = spec_price;
        }

        public String getExt_id() {
            return ext_id;
        }

        public void setExt_id(String ext_id) {
            this.ext_id = ext_id;
        }

        public SpecProduct getSpecProduct() {
            return specProduct;
        }

        public void setSpecProduct(SpecProduct specProduct) {
            this.specProduct = specProduct;
        }

        public List<SpecValueBean> getSpecValue() {
            return specValue;
        }

        public void setSpecValue(List<SpecValueBean> specValue) {
            this.specValue = specValue;
        }
    }
}
