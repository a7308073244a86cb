/*
 * A holder whose public fields are read through getters only; no setter exists. A field never
 * assigned keeps Java's default, 0 for ints and null for Strings.
 */
package common.app.pojo;

/**
 * The app-wide configuration JSON loaded at start (WelcomActivity) and kept in ApiPrefs: share ids,
 * IM host and port, video limits and licences, area table version, and switches (1 = on).
 */
public class XsyConfigBean {

    public String wx_open_appid;
    public String qq_open_appid_android;
    public String imUrl;
    /**
     * The IM port is kept as a String here, not as an int.
     */
    public String imPort;
    public String allImUrl;
    public String imUpload;
    public String im_appid;
    /**
     * The lower and upper short-video length limits; both are 0 when unset.
     */
    public int short_video_time_min;
    public int short_video_time_max;
    public String live_video_licensekey;
    public String live_video_licenseurl;
    public String short_video_licensekey;
    public String short_video_licenseurl;
    /**
     * The area table version as an int, 0 when never assigned.
     */
    public int area_version;
    /**
     * Each switch from here to skill holds 1 for on; because an unset int is 0, an absent switch
     * reads as off.
     */
    public int app_login_qq;
    public int app_login_wx;
    public int phone_number;
    public int is_enable_mmverify;
    public int is_open_appupload;
    public int elect_voucher;
    public int skill;
    public String copyright;
    public String logo_mobile;

    public String getWx_open_appid() {
        return wx_open_appid;
    }

    public String getQq_open_appid_android() {
        return qq_open_appid_android;
    }

    public String getImUrl() {
        return imUrl;
    }

    public String getImPort() {
        return imPort;
    }

    public String getAllImUrl() {
        return allImUrl;
    }

    public String getImUpload() {
        return imUpload;
    }

    public String getIm_appid() {
        return im_appid;
    }

    public int getShort_video_time_min() {
        return short_video_time_min;
    }

    public int getShort_video_time_max() {
        return short_video_time_max;
    }

    public String getLive_video_licensekey() {
        return live_video_licensekey;
    }

    public String getLive_video_licenseurl() {
        return live_video_licenseurl;
    }

    public String getShort_video_licensekey() {
        return short_video_licensekey;
    }

    public String getShort_video_licenseurl() {
        return short_video_licenseurl;
    }

    public int getArea_version() {
        return area_version;
    }

    public int getApp_login_qq() {
        return app_login_qq;
    }

    public int getApp_login_wx() {
        return app_login_wx;
    }

    public int getPhone_number() {
        return phone_number;
    }

    public int getIs_enable_mmverify() {
        return is_enable_mmverify;
    }

    public int getIs_open_appupload() {
        return is_open_appupload;
    }

    public int getElect_voucher() {
        return elect_voucher;
    }

    public int getSkill() {
        return skill;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getLogo_mobile() {
        return logo_mobile;
    }
}
