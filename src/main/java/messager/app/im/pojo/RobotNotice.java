/*
 * Gson model of a notice card from a robot account: icon, title, subtitle, image, button title and
 * link, plus key/value extras. Three methods derive display decisions from these fields. getType
 * picks which card kind applies, getRouter maps the link to one of four link kinds, and
 * getAppLinkUrl builds a URL by appending the app link as a query to the link or to
 * HttpManager.rootUrl. The string constants are the values those methods return.
 */
package messager.app.im.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.network.manager.HttpManager;

import java.util.List;

public class RobotNotice {

    public static final String ADDGROUP = "ADD_GROUP";
    public static final String ADDGROUP_FAIL = "ADD_GROUP_FAIL";
    public static final String LINK_TYPE_CHAT = "LINK_TYPE_CHAT";
    public static final String LINK_TYPE_ORDER = "LINK_TYPE_ORDER";
    public static final String LINK_TYPE_WALLET = "LINK_TYPE_WALLET";
    public static final String LINK_TYPE_WEB = "LINK_TYPE_WEB";
    public static final String ROBOT_NOTICE_TYPE_1 = "ROBOT_NOTICE_TYPE_1";
    public static final String ROBOT_NOTICE_TYPE_2 = "ROBOT_NOTICE_TYPE_2";
    public static final String ROBOT_NOTICE_TYPE_3 = "ROBOT_NOTICE_TYPE_3";
    /**
     * 图标
     */
    @SerializedName(alternate = {"ico"}, value = "mIco")
    public String mIco;
    /**
     * 链接
     */
    @SerializedName(alternate = {"link_url"}, value = "mUrl")
    public String mUrl;
    /**
     * 标题
     */
    @SerializedName(alternate = {"title"}, value = "mTitle")
    public String mTitle;
    /**
     * 子标题
     */
    @SerializedName(alternate = {"sub_title"}, value = "mSubTitle")
    public String mSubTitle;
    /**
     * 图片
     */
    @SerializedName(alternate = {"img"}, value = "mImg")
    public String mImg;
    /**
     * 按钮标题
     */
    @SerializedName(alternate = {"link_title"}, value = "mUrlTitle")
    public String mUrlTitle;
    /**
     * 标题
     */
    @SerializedName(alternate = {"type_title"}, value = "mUrlTitleType")
    public String mUrlTitleType;
    /**
     * 参数集合
     */
    @SerializedName(alternate = {"ext"}, value = "mExt")
    public List<Ext> mExt;

    /**
     * Typed as ExtsBean and read from the key "exts", separate from the mExt list read from "ext".
     */
    @SerializedName(alternate = {"exts"}, value = "mExts")
    public ExtsBean mExts;

    /**
     * Has no annotation, so Gson maps it only to the key "showtype".
     */
    public String showtype;

    @SerializedName(alternate = {"link_app"}, value = "mAppLinkUrl")
    public String mAppLinkUrl;

    /**
     * Example: mUrl "a/b/" and mAppLinkUrl "/x/y" become "x/y" after the leading slash is dropped,
     * then "x&y", while the URL becomes "a/b", so the result is "a/b?x&y". Only one trailing "/"
     * or "?" is trimmed from the URL.
     */
    public String getAppLinkUrl() {
        String url = mUrl;
        String appLinkUrl = mAppLinkUrl;
        if (!TextUtils.isEmpty(appLinkUrl) && appLinkUrl.startsWith("/")) {
            appLinkUrl = appLinkUrl.substring(1);
        }
        if (!TextUtils.isEmpty(appLinkUrl) && appLinkUrl.contains("/")) {
            // Slashes inside the app link become "&", so its path segments read as separate query
            // parts.
            appLinkUrl = appLinkUrl.replaceAll("/", "&");
        }
        // An empty or null link falls back to HttpManager.rootUrl.
        if (TextUtils.isEmpty(url)) {
            url = HttpManager.rootUrl;
        }
        if (url.endsWith("/") || url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }
        url += "?" + appLinkUrl;
        return url;
    }

    /**
     * Does an exact, case-sensitive keyword match on mUrl; any other value, null included, is
     * treated as a web link.
     */
    public String getRouter() {
        if ("wallet".equals(mUrl)) {
            return LINK_TYPE_WALLET;
        }
        if ("order".equals(mUrl)) {
            return LINK_TYPE_ORDER;
        }
        if ("chat".equals(mUrl)) {
            return LINK_TYPE_CHAT;
        }
        return LINK_TYPE_WEB;
    }

    /**
     * Order matters: the two group keywords in mAppLinkUrl win over everything, then a non-empty
     * extras list, then whether an image is set. For example, a notice with extras and an image is
     * TYPE_1, one with only an image is TYPE_3, and one with neither is TYPE_2.
     */
    public String getType() {
        if ("groupadd".equals(mAppLinkUrl)) {
            return ADDGROUP;
        }
        if ("groupaudit".equals(mAppLinkUrl)) {
            return ADDGROUP_FAIL;
        }
        if (mExt != null && mExt.size() > 0) {
            return ROBOT_NOTICE_TYPE_1;
        }
        if (TextUtils.isEmpty(mImg)) {
            return ROBOT_NOTICE_TYPE_2;
        }
        return ROBOT_NOTICE_TYPE_3;
    }

    @Override
    public String toString() {
        return "RobotNotice{" +
                "mIco='" + mIco + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mImg='" + mImg + '\'' +
                ", mUrlTitle='" + mUrlTitle + '\'' +
                ", mUrlTitleType='" + mUrlTitleType + '\'' +
                ", mExt=" + mExt +
                ", mExts=" + mExts +
                ", showtype='" + showtype + '\'' +
                ", mAppLinkUrl='" + mAppLinkUrl + '\'' +
                '}';
    }

    /**
     * One key/value pair from the ext array, read from "_key" and "_value".
     */
    public final static class Ext {
        @SerializedName(alternate = {"_key"}, value = "mKey")
        public String mKey;
        @SerializedName(alternate = {"_value"}, value = "mValue")
        public String mValue;

        @Override
        public String toString() {
            return "Ext{" +
                    "mKey='" + mKey + '\'' +
                    ", mValue='" + mValue + '\'' +
                    '}';
        }
    }
}
