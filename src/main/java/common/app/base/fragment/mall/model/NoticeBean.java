package common.app.base.fragment.mall.model;

import java.util.List;

public class NoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String color_type;
        private long w_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getColor_type() {
            return color_type;
        }

        public long getW_time() {
            return w_time;
        }
    }
}
