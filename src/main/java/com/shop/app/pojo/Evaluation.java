/*
 * Reviews for one id: eva holds one EvaluateContent per entry, with comments, an image list, four
 * _lev values and is_private, all public.
 */
package com.shop.app.pojo;

import common.app.base.pojo.BaseBean;
import java.util.List;

public class Evaluation extends BaseBean {
    public String id;
    public List<EvaluateContent> eva;

    public static class EvaluateContent {
        public String oeid;
        public String comments;
        public List<String> img;
        public String wl_lev;
        public String ms_lev;
        public String fh_lev;
        public String fw_lev;
        public String is_private;
    }
}
