/*
 * Carries content to forward, tagged by a type that is one of CON_IMG, CON_TEXT or CON_SHARE,
 * along with a string payload and a Share2Con share payload. The setters return this so calls can
 * be chained, for example new ForwardData().setType(CON_TEXT).setData(text).
 */
package messager.app.im.pojo;

import common.app.im.pojo.Share2Con;

public class ForwardData {
    public static final int CON_IMG = 0x1001;
    public static final int CON_TEXT = 0x1002;
    public static final int CON_SHARE = 0x1003;
    /**
     * Defaults to 0, which matches none of the CON_ constants until setType is called.
     */
    public int mType;
    public String mData;
    public Share2Con mCon;

    public String getData() {
        return mData;
    }

    public Share2Con getShareData() {
        return mCon;
    }

    public int getType() {
        return mType;
    }

    public ForwardData setData(String data) {
        mData = data;
        return this;
    }

    public ForwardData setShare2Con(Share2Con con) {
        mCon = con;
        return this;
    }

    public ForwardData setType(int type) {
        mType = type;
        return this;
    }

    @Override
    public String toString() {
        return "ForwardData{" +
                "mType=" + mType +
                ", mData='" + mData + '\'' +
                ", mCon=" + mCon +
                '}';
    }
}
