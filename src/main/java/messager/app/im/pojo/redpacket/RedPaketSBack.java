/*
 * Gson model of a reply that carries an id and a temporary name, read only from the keys id and
 * tname.
 */
package messager.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

public class RedPaketSBack {
    /**
     * id
     */
    @SerializedName("id")
    public String mId;

    /**
     * 临时名称
     */
    @SerializedName("tname")
    public String mTname;
}
