/*
 * Bundles a ProductBean with the lists of ReleasesPeiZhiTypeBean options for sell_type and
 * logistics_type and an edit_spec_price String.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class ReleasesPeiZhiBean {
    private ProductBean product;
    private List<ReleasesPeiZhiTypeBean> sell_type;
    /**
     * A String rather than a boolean, so any flag meaning comes from a text comparison made by the
     * caller.
     */
    private String edit_spec_price;
    private List<ReleasesPeiZhiTypeBean> logistics_type;

    public ProductBean getProduct() {
        return product;
    }

    public List<ReleasesPeiZhiTypeBean> getSell_type() {
        return sell_type;
    }

    public String getEdit_spec_price() {
        return edit_spec_price;
    }

    public List<ReleasesPeiZhiTypeBean> getLogistics_type() {
        return logistics_type;
    }

    /**
     * ProductBean stores sell_type and logistics_type as single Strings, while the outer class
     * holds lists of options under the same names; matching a stored value to an option's id is
     * left to callers.
     */
    public static class ProductBean {
        private String desc;
        private String sell_type;
        private String category_supply_id;
        private String video;
        private String logistics_type;

        public String getDesc() {
            return desc;
        }

        public String getSell_type() {
            return sell_type;
        }

        public String getCategory_supply_id() {
            return category_supply_id;
        }

        public String getVideo() {
            return video;
        }

        public String getLogistics_type() {
            return logistics_type;
        }
    }
}
