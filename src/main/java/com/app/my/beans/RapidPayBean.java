package com.app.my.beans;

import java.util.List;

/**
 * Quick-pay records: the total paid (pay_sum) and a page of records.
 */
public class RapidPayBean {

    public String pay_sum;
    public ListBean list;

    public String getPay_sum() {
        return pay_sum;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * A page of quick-pay records.
     */
    public static class ListBean {

        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One quick-pay record.
         */
        public static class DataBean {
            /** Who paid. */
            public String username;
            /** Amount paid. */
            public String money;
            /** Payment time, Unix seconds. */
            public String w_time;
        }
    }
}
