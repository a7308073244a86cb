/*
 * Gson model of the received red packet bill. It holds the owner's avatar and nickname, totals
 * over all packets (count_all, money_all, count_best) and one page of records. The page wrapper
 * RedPactetRRecorder holds the items together with the current page, the page size and the total.
 * Each RedPactetRRecorderItem is one entry with a date, a type telling received from sent, a
 * nickname and an amount.
 */
package messager.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收到的账单
 */
public class RedPactetRList {

    @SerializedName(alternate = {"count_all"}, value = "mAmountCount")
    public int mAmountCount;
    @SerializedName(alternate = {"money_all"}, value = "mAmountBanlace")
    public float mAmountBanlace;
    @SerializedName(alternate = {"avatar"}, value = "mIco")
    public String mIco;
    @SerializedName(alternate = {"nickname"}, value = "mNickname")
    public String mNickname;
    /**
     * The list key holds an object, not an array: the items sit under its data key, next to the
     * paging numbers.
     */
    @SerializedName(alternate = {"list"}, value = "mRecorders")
    public RedPactetRRecorder mRecorders;
    @SerializedName(alternate = {"count_best"}, value = "mBestCount")
    public int mBestCount;

    public static class RedPactetRRecorder {
        @SerializedName(alternate = {"data"}, value = "mItems")
        public List<RedPactetRRecorderItem> mItems;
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
     * The amount here is a String, unlike the float totals, so the amount text is kept exactly as
     * the server sends it, with no float rounding.
     */
    public static class RedPactetRRecorderItem {

        /**
         * 领取日期
         */
        @SerializedName(alternate = {"date_rec"}, value = "mDate")
        public String mDate;
        /**
         * 1、我领取的。2、我发出的
         */
        @SerializedName(alternate = {"type"}, value = "mType")
        public int mType;
        /**
         * 昵称
         */
        @SerializedName(alternate = {"nickname"}, value = "mNmae")
        public String mNmae;
        /**
         * 金额
         */
        @SerializedName(alternate = {"money"}, value = "mBalance")
        public String mBalance;
    }
}
