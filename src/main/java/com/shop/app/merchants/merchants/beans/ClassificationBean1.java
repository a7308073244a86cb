/*
 * Wraps a data list of ClassificationDataBean entries, each carrying category_id, category_name
 * and ceng as read-only values plus a check flag that callers may toggle.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class ClassificationBean1 {
    private List<ClassificationDataBean> data;

    public List<ClassificationDataBean> getData() {
        return data;
    }

    public static class ClassificationDataBean {
        private String category_id;
        private String category_name;
        private int ceng;
        /**
         * The only field with a setter; it defaults to false, so each entry starts unchecked until
         * setCheck is called.
         */
        private boolean check;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getCeng() {
            return ceng;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
