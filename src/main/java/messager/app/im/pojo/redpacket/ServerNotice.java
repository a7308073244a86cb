/*
 * Gson model of a system notice card with an icon, title, subtitle, image, link title and URL,
 * type title, and an extra value kept as one string. It is marked deprecated. RobotNotice reads
 * the same keys but parses ext as a list of key/value pairs.
 */
package messager.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

/**
 * 系统通知类
 */
@Deprecated
public class ServerNotice {

    @SerializedName(alternate = {"ico"}, value = "mAvater")
    public String mAvater;
    @SerializedName(alternate = {"title"}, value = "mTitle")
    public String mTitle;
    @SerializedName(alternate = {"sub_title"}, value = "mSubTitle")
    public String mSubTitle;
    @SerializedName(alternate = {"img"}, value = "mImg")
    public String mImg;
    @SerializedName(alternate = {"link_title"}, value = "mLinkTitle")
    public String mLinkTitle;
    @SerializedName(alternate = {"link_url"}, value = "mLinkUrl")
    public String mLinkUrl;

    @SerializedName(alternate = {"type_title"}, value = "mTypeTitle")
    public String mTypeTitle;

    /**
     * Because ext is a raw String here, Gson fails if the server sends it as an array or an
     * object.
     */
    @SerializedName(alternate = {"ext"}, value = "mExt")
    public String mExt;
}
