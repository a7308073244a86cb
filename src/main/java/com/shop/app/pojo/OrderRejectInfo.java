/*
 * An id, reason, remark and money as strings, plus a nested RejectReason type with a flag and a
 * name.
 */
package com.shop.app.pojo;

import common.app.base.pojo.BaseBean;

public class OrderRejectInfo extends BaseBean {
    public String id;
    public String reason;
    public String remark;
    public String money;

    public static class RejectReason {
        public String flag;
        public String name;
    }
}
