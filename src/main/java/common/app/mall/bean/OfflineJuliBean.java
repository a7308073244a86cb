/*
 * Holds a result list whose entries each wrap a distance with a double value; callers go through
 * getResult, getDistance, then getValue, and the list and each distance may be null.
 */
package common.app.mall.bean;

import java.util.List;

public class OfflineJuliBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private DistanceBean distance;

        public DistanceBean getDistance() {
            return distance;
        }

        public static class DistanceBean {
            private double value;

            public double getValue() {
                return value;
            }
        }
    }
}
