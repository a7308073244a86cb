/*
 * A list of ReEvluateItem entries, each holding eval_id, zhui_content and zhui_img strings.
 */
package com.shop.app.pojo;

import common.app.base.pojo.BaseBean;
import java.util.List;

public class ReEvaluationData extends BaseBean {
    public List<ReEvluateItem> eva_exts;

    public static class ReEvluateItem {
        public String eval_id;
        public String zhui_content;
        public String zhui_img;
    }
}
