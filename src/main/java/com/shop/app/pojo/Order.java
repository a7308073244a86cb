/*
 * Gson models for order data as the payload delivers it. Order is the list response:
 * customer-service entries, a list of integer counts and a ResultList of OrderInfo summaries. Each
 * OrderInfo carries its product lines in ext. getCanReEvulateProduct filters those lines with the
 * same test that OrderProduct.isCanReEvluate applies to one line. OrderDetail groups one order
 * with its Logistics, product lines and Seller. OrderProduct can also be passed between Android
 * components as a Parcelable, and its writeToParcel and Parcel constructor must stay in the same
 * field order.
 */
package com.shop.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import common.app.pojo.ResultList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The three parts are filled independently, and any of them stays null when the payload leaves it
 * out.
 */
public class Order {
    public List<Kefu> kefuinfo;
    /**
     * This is only a list of integers; this class does not define what each position counts.
     */
    public List<Integer> count;
    public ResultList<OrderInfo> list;

    public static class OrderInfo {
        public String id;
        @SerializedName("order_no")
        public String orderNo;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("supply_id")
        public String supplyId;
        @SerializedName("supply_name")
        public String supplyName;
        @SerializedName("supply_tel")
        public String supplyTel;
        @SerializedName("supply_username")
        public String supplyUsername;
        /**
         * status is an integer code and statusname is display text from the same payload; nothing
         * here maps one to the other.
         */
        public int status;
        @SerializedName("statusName")
        public String statusname;
        /**
         * isReject, isRefund and is_remind are ints rather than booleans, so callers compare them
         * against numbers.
         */
        @SerializedName("is_reject")
        public int isReject;
        @SerializedName("is_refund")
        public int isRefund;
        public int is_remind;
        /**
         * The time fields are longs and stay 0 when their key is absent.
         */
        @SerializedName("w_time")
        public long wTime;
        @SerializedName("pay_time")
        public long payTime;
        @SerializedName("transmit_time")
        public long transTime;
        public long confirm_time;
        @SerializedName("app_time")
        public long appTime;
        @SerializedName("return_time")
        public long returnTime;
        /**
         * Counts and money totals arrive as strings and are not parsed here, so any arithmetic
         * must convert them first.
         */
        @SerializedName("number_total")
        public String numberTotal;
        public String desc;
        @SerializedName("sell_price_total")
        public String sellPriceTotal;
        @SerializedName("score_total")
        public String scoreTotal;
        public int fill_price_difference_status;//价差状态
        public String fill_price_difference_product_id;//补差商品id
        public String fill_price_difference_reason;//补差提示
        public String fill_price_difference_price;//补差金额
        public String score_price_total;//积分支付费用
        public int is_eval;//是否有评价
        public String yunfei;
        public int use_wallet_type;//是否使用钱包支付
        public int is_open_invoice;//是否显示发票


        /**
         * getCanReEvulateProduct reads this list to find the lines that may be evaluated again.
         */
        public ArrayList<OrderProduct> ext;//商品列表
        //是否可以进行评价
        public int can_eva_ext;

        /**
         * Wallet payment details keyed by strings from the payload; each PayWalletInfo holds a
         * value and a wallet name.
         */
        public Map<String, PayWalletInfo> pay_wallet;

        public boolean isChecked;

        /**
         * Returns null unless the order-level can_eva_ext is 1 and ext is non-empty. Otherwise it
         * returns a new list, possibly empty, of lines with a non-empty eval_id and their own
         * can_eva_ext of 1. Example: eval_id values "7", "" and "9" with line flags 1, 1, 0 give a
         * list holding only the first line. Callers must handle both null and an empty list.
         */
        public ArrayList<OrderProduct> getCanReEvulateProduct() {
            if (can_eva_ext == 1
                    && ext != null
                    && ext.size() > 0) {
                ArrayList<OrderProduct> mock = new ArrayList<>();
                for (int i = 0; i < ext.size(); i++) {

                    // A JSON null inside the array becomes a null element, which the check below
                    // skips instead of failing.
                    OrderProduct orderProduct = ext.get(i);
                    if (orderProduct != null
                            && !TextUtils.isEmpty(orderProduct.eval_id)
                            && orderProduct.can_eva_ext == 1) {
                        mock.add(orderProduct);
                    }
                }
                return mock;
            }
            return null;
        }
    }

    /**
     * Holds one order with its logistics, product lines and seller, and contains no logic. Each
     * part is null when the payload omits it.
     */
    public static class OrderDetail {
        public String orderStatus;
        public OrderInfo order;
        public Logistics logistics;
        public List<OrderProduct> order_list;
        public Seller supply;
    }

    /**
     * Shipping record for an order. It holds the com_* fields and the rec_* name, phone and
     * address fields, all as raw strings.
     */
    public static class Logistics {
        public String id;
        public String order_id;
        public String user_id;
        public String com_id;
        public String com_name;

        public String com_code;
        public String com_no;
        public String comments;
        public String rec_name;
        public String rec_tel;
        public String rec_addr;
        public String supply_id;
    }

    /**
     * The seller's address appears both as one address field and as separate province, city,
     * county, town and addr parts; nothing here joins them.
     */
    public static class Seller {

        public String name;
        public String address;
        public String tel;
        public String truename;

        public String province;
        public String county;
        public String town;
        public String addr;
        public String city;
    }

    /**
     * One product line of an order. It is filled from JSON and can be sent through a Parcel, but
     * only the fields written in writeToParcel survive that trip.
     */
    public static class OrderProduct implements Parcelable {
        public String id;
        @SerializedName("order_id")
        public String orderId;
        public int status;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("supply_id")
        public String supplyId;
        @SerializedName("product_id")
        public String productId;
        @SerializedName("product_name")
        public String productName;
        @SerializedName("product_num")
        public String productNum;
        @SerializedName("product_ext_id")
        public String productExtId;
        @SerializedName("spec_name")
        public String specName;
        public String image;
        @SerializedName("w_time")
        public long wTime;
        @SerializedName("pay_time")
        public long payTime;
        @SerializedName("transmit_time")
        public long transmitTime;
        @SerializedName("confirm_time")
        public long confirmTime;
        @SerializedName("app_time")
        public long appTime;
        @SerializedName("return_time")
        public long returnTime;
        @SerializedName("close_time")
        public long closeTime;
        @SerializedName("suc_time")
        public long sucTime;
        @SerializedName("logistics_type")
        public String logisticsType;
        @SerializedName("is_cod")
        public String isCod;
        @SerializedName("pay_info")
        public String payInfo;
        @SerializedName("pay_yunfei")
        public String payYunfei;
        public String yunfei;
        @SerializedName("sell_type")
        public String sellType;
        @SerializedName("supply_price")
        public String supplyPrice;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("sell_price")
        public String sellPrice;
        public String pv;
        public String coupon;
        @SerializedName("product_weight")
        public String productWeight;
        @SerializedName("product_no")
        public String productNo;
        @SerializedName("supply_price_total")
        public String supplyPriceTotal;
        @SerializedName("market_price_total")
        public String marketPriceTotal;
        @SerializedName("sell_price_total")
        public String sellPriceTotal;
        @SerializedName("pv_total")
        public String pvTotal;
        @SerializedName("coupon_total")
        public String couponTotal;
        @SerializedName("product_weight_total")
        public String productWeightTotal;
        @SerializedName("score_total")
        public String scoreTotal;
        public String score_price_total;
        public String refund_status_cn;
        public String refund_id;
        /**
         * Gson builds this class through its no-arg constructor, so the value stays 10 when the
         * JSON has no can_refund key. It is also 10 after unparcelling, because it is never
         * written.
         */
        public int can_refund = 10;
        public String active;
        public String score;
        public String eval_id;//商品的评价id
        public int can_eva_ext;//1能提交，0不能提交


        /**
         * True only when eval_id is neither null nor empty and can_eva_ext is exactly 1; 0 or any
         * other number gives false.
         */
        public boolean isCanReEvluate() {
            return !TextUtils.isEmpty(eval_id) && can_eva_ext == 1;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written to the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.orderId);
            dest.writeInt(this.status);
            dest.writeString(this.userId);
            dest.writeString(this.supplyId);
            dest.writeString(this.productId);
            dest.writeString(this.productName);
            dest.writeString(this.productNum);
            dest.writeString(this.productExtId);
            dest.writeString(this.specName);
            dest.writeString(this.image);
            dest.writeLong(this.wTime);
            dest.writeLong(this.payTime);
            dest.writeLong(this.transmitTime);
            dest.writeLong(this.confirmTime);
            dest.writeLong(this.appTime);
            dest.writeLong(this.returnTime);
            dest.writeLong(this.closeTime);
            dest.writeLong(this.sucTime);
            dest.writeString(this.logisticsType);
            dest.writeString(this.isCod);
            dest.writeString(this.payInfo);
            dest.writeString(this.payYunfei);
            dest.writeString(this.yunfei);
            dest.writeString(this.sellType);
            dest.writeString(this.supplyPrice);
            dest.writeString(this.marketPrice);
            dest.writeString(this.sellPrice);
            dest.writeString(this.pv);
            dest.writeString(this.coupon);
            dest.writeString(this.productWeight);
            dest.writeString(this.productNo);
            dest.writeString(this.supplyPriceTotal);
            dest.writeString(this.marketPriceTotal);
            dest.writeString(this.sellPriceTotal);
            dest.writeString(this.pvTotal);
            dest.writeString(this.couponTotal);
            dest.writeString(this.productWeightTotal);
            dest.writeString(this.scoreTotal);
            dest.writeString(this.score);
            dest.writeString(this.eval_id);
            dest.writeInt(this.can_eva_ext);
        }

        public OrderProduct() {
        }

        /**
         * Reads values in exactly the order writeToParcel wrote them; any mismatch in order or
         * type shifts every later field.
         */
        public OrderProduct(Parcel in) {
            this.id = in.readString();
            this.orderId = in.readString();
            this.status = in.readInt();
            this.userId = in.readString();
            this.supplyId = in.readString();
            this.productId = in.readString();
            this.productName = in.readString();
            this.productNum = in.readString();
            this.productExtId = in.readString();
            this.specName = in.readString();
            this.image = in.readString();
            this.wTime = in.readLong();
            this.payTime = in.readLong();
            this.transmitTime = in.readLong();
            this.confirmTime = in.readLong();
            this.appTime = in.readLong();
            this.returnTime = in.readLong();
            this.closeTime = in.readLong();
            this.sucTime = in.readLong();
            this.logisticsType = in.readString();
            this.isCod = in.readString();
            this.payInfo = in.readString();
            this.payYunfei = in.readString();
            this.yunfei = in.readString();
            this.sellType = in.readString();
            this.supplyPrice = in.readString();
            this.marketPrice = in.readString();
            this.sellPrice = in.readString();
            this.pv = in.readString();
            this.coupon = in.readString();
            this.productWeight = in.readString();
            this.productNo = in.readString();
            this.supplyPriceTotal = in.readString();
            this.marketPriceTotal = in.readString();
            this.sellPriceTotal = in.readString();
            this.pvTotal = in.readString();
            this.couponTotal = in.readString();
            this.productWeightTotal = in.readString();
            this.scoreTotal = in.readString();
            this.score = in.readString();
            this.eval_id = in.readString();
            this.can_eva_ext = in.readInt();
        }

        /**
         * Android finds this static field by the name CREATOR to rebuild OrderProduct objects, and
         * createFromParcel delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<OrderProduct> CREATOR = new Parcelable.Creator<OrderProduct>() {
            @Override
            public OrderProduct createFromParcel(Parcel source) {
                return new OrderProduct(source);
            }

            @Override
            public OrderProduct[] newArray(int size) {
                // The returned array has the requested size, with every slot null.
                return new OrderProduct[size];
            }
        };
    }

    /**
     * Entry of kefuinfo, with id, nickname and logo as strings.
     */
    public static class Kefu {
        public String id;
        public String nickname;
        public String logo;
    }

    /**
     * One value of OrderInfo.pay_wallet, holding the value and the wallet name as strings.
     */
    public static class PayWalletInfo {
        public String value;
        public String wallet_name;
    }
}
