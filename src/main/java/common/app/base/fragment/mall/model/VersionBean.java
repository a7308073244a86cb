package common.app.base.fragment.mall.model;

/**
 * The newest app version as the server gives it: version name, whether it may be downloaded
 * (1) and must be installed (1), the change notes and the download link (APK or web page).
 */
public class VersionBean {
    public String client_version;
    public int client_download_status;
    public int client_force_update;
    public String client_tips;
    public String client_file;

    public String getClient_version() {
        return client_version;
    }

    public int getClient_download_status() {
        return client_download_status;
    }

    public int getClient_force_update() {
        return client_force_update;
    }

    public String getClient_tips() {
        return client_tips;
    }

    public String getClient_file() {
        return client_file;
    }
}
