/*
 * Gson model of the sent red packet bill. It holds the owner's avatar and nickname, totals over
 * all sent packets (count_all, money_all) and one page of records. As in the received bill, the
 * list key is an object whose data array holds the items beside the current page, the page size
 * and the total. Each RedPactetSRecorderItem is one sent packet with its date, type, amount text,
 * packet count and claimed count.
 */
package messager.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已发出账单
 */
public class RedPactetSList {


    @SerializedName(alternate = {"count_all"}, value = "mAmountCount")
    public int mAmountCount;
    @SerializedName(alternate = {"money_all"}, value = "mAmountBanlace")
    public float mAmountBanlace;
    @SerializedName(alternate = {"avatar"}, value = "mIco")
    public String mIco;
    @SerializedName(alternate = {"nickname"}, value = "mNickname")
    public String mNickname;
    @SerializedName(alternate = {"list"}, value = "mRecorders")
    public RedPactetSRecorder mRecorders;

    /**
     * Same paging wrapper shape as in the received bill, with items typed as sent records.
     */
    public static class RedPactetSRecorder {

        @SerializedName(alternate = {"data"}, value = "mItems")
        public List<RedPactetSRecorderItem> mItems;
        /**
         * 当前页
         */
        @SerializedName(alternate = {"current_page"}, value = "mCurrentPage")
        public int mCurrentPage;
        /**
         * 每页的数量
         */
        @SerializedName(alternate = {"per_page"}, value = "mPerPage")
        public int mPerPage;
        /**
         * 分页总量
         */
        @SerializedName(alternate = {"total"}, value = "mTotal")
        public int mTotal;
    }

    /**
     * The count and count_rec values give the claim progress of one sent packet; for example, 3
     * claimed out of 10 leaves 7 unclaimed. The amount stays a String as the server sends it.
     */
    public static class RedPactetSRecorderItem {
        /**
         * 发出日期
         */
        @SerializedName(alternate = {"date_send"}, value = "mDate")
        public String mDate;
        /**
         * 1口令_2普通,3专项
         */
        @SerializedName(alternate = {"type"}, value = "mType")
        public int mType;
        /**
         * 金额
         */
        @SerializedName(alternate = {"money"}, value = "mBalance")
        public String mBalance;
        /**
         * 红包个数
         */
        @SerializedName(alternate = "count", value = "mAmountCount")
        public int mAmountCount;
        /**
         * 已领取个数
         */
        @SerializedName(alternate = "count_rec", value = "mCountRec")
        public int mCountRec;
    }
}
