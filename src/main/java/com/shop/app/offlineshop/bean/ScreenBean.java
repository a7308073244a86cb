/*
 * Two option lists for filtering, distance and sorter, both made of SorterBean entries.
 */
package com.shop.app.offlineshop.bean;

import java.util.List;

public class ScreenBean {
    private List<SorterBean> distance;
    private List<SorterBean> sorter;

    public List<SorterBean> getDistance() {
        return distance;
    }

    public List<SorterBean> getSorter() {
        return sorter;
    }

    public static class SorterBean {
        private String name;
        private String value;
        /**
         * An int with a setter, so the app can mark which entry is chosen; it is 0 on each new
         * entry.
         */
        private int ischoose;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getIschoose() {
            return ischoose;
        }

        public void setIschoose(int ischoose) {
            this.ischoose = ischoose;
        }
    }
}
