package common.app.base.share.bean;

/**
 * What the server returns for a share: title, content, link (url), logo, qr code image, the
 * background for the moments picture, and the table/id of the shared object. type is set by the
 * app (1 hides the qr code button of the share dialog).
 */
public class ShareData {

    public String title;
    public String content;
    public String url;
    public String logo;
    public String qrcode;
    public String bg_app_share;
    public String data_table;
    public String data_id;
    public int type;

    public String getUrl() {
        return url;
    }

    /**
     * The shared link (same as {@link #getUrl()}).
     */
    public String getLink() {
        return url;
    }
}
