package common.app.im.pojo;

import java.io.Serializable;

/**
 * Content of a shared link sent into a chat (share / push / group-advert rows). Gson writes it into
 * and reads it back from the message body, so the field names are the JSON keys.
 */
public class Share2Con implements Serializable {

    public String mIocLink;
    public String mLink;
    public String mTitle;
    public String mDigst;
    public long mTime;
    public String data_table;
    public String data_id;

    public Share2Con() {
    }

    public Share2Con(String iocLink, String link, String title, String digst) {
        this.mIocLink = iocLink;
        this.mLink = link;
        this.mTitle = title;
        this.mDigst = digst;
        this.mTime = System.currentTimeMillis() / 1000;
    }

    public Share2Con(String iocLink, String link, String title, String digst, String dataTable, String dataId) {
        this(iocLink, link, title, digst);
        this.data_table = dataTable;
        this.data_id = dataId;
    }
}
