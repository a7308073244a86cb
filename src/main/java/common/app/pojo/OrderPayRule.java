package common.app.pojo;

import java.util.List;

/**
 * The payment rules of one or more orders (pre-pay config): the amount due, the order ids, the
 * third-party pay methods and, per rule group, the wallets that may be used and their limits.
 */
public class OrderPayRule {

    public String number_all;
    public String ids;
    public String tname;
    public String auto_recive_day;
    public int online_only;
    public List<RechargeWay.PayWal> pay_method;
    public List<Conf> conf_all;

    /**
     * A rule group: title, amount (number; is_deduct 1 shows it as a deduction), whether it is the
     * e-voucher group, the wallets it allows (conf_detail) and, built by the app, their pay items.
     */
    public static class Conf {
        public String rule_id;
        public String title;
        public String number;
        public int is_deduct;
        public int is_elect_voucher;
        public List<ConfDetail> conf_detail;
        public List<PayWallet> wallets;
    }

    /**
     * One wallet allowed by a rule group, with its balance, ratio and pay limits; is_edit 1 lets the
     * user type the amount, status 0 means it must be used and 1 that it is optional.
     */
    public static class ConfDetail {
        public String wallet_en;
        public String wallet_cn;
        public String logo;
        public String balance;
        public String ratio;
        public String limit_min;
        public String limit_max;
        public int is_edit;
        public int status;
    }

    /**
     * A pay item shown on the payment screen, built from a ConfDetail or a third-party pay method;
     * input is the amount typed by the user.
     */
    public static class PayWallet {
        public String ruleId;
        public String type;
        public String name;
        public String logo;
        public String memo;
        public String editMemo;
        public String balance;
        public String ratio;
        public String number;
        public String minPayNum;
        public String maxPayNum;
        public String input;
        public int isEdit;
        public int status;
        public boolean isThird;
        public boolean isElectVoucher;
    }
}
