/*
 * Holds the XMPP server settings as plain mutable fields: domains, server IP, port, upload URL,
 * app id and client name. The getters fill in defaults. The port falls back to 5222, and the
 * upload URL is built from the server IP when it is unset.
 */
package xmpp.client;

import android.text.TextUtils;

public class ServerConfig {
    public String mServerDomain;
    public String mMucDomain;
    public String mServerIp;
    public String mUploadUrl;
    public String appId;
    public final Integer mDefaultPort = 5222;
    /**
     * Starts at 5222; setPort may later store null, which getPort repairs.
     */
    public Integer mPort = mDefaultPort;
    /**
     * XmppClient.isAppPack compares this name with "APPACK"; it has no setter, only direct field
     * access.
     */
    public String mClientName = "TigaseMessenger";

    public String getMucDomain() {
        return this.mMucDomain;
    }

    public String getClientName() {
        return this.mClientName;
    }

    public String getServerDomain() {
        return this.mServerDomain;
    }

    public String getServerIp() {
        return this.mServerIp;
    }

    public Integer getPort() {
        // A null port is replaced by 5222 and stored, so later calls skip the check.
        if (this.mPort == null) {
            this.mPort = this.mDefaultPort;
        }
        return this.mPort;
    }

    public String getUploadUrl() {
        if (TextUtils.isEmpty(this.mUploadUrl)) {
            return "http://" + this.mServerIp + "/assist/up/fileUpload";
        }
        return this.mUploadUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMucDomain(String mMucDomain) {
        this.mMucDomain = mMucDomain;
    }

    public void setServerDomain(String serverDomain) {
        this.mServerDomain = serverDomain;
    }

    public void setServerIp(String serverIp) {
        this.mServerIp = serverIp;
    }

    public void setPort(Integer port) {
        this.mPort = port;
    }

    public void setUploadUrl(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }

    @Override
    public String toString() {
        // Port and client name are not part of this text.
        return "mServerDomain:" + this.mServerDomain + "\n" +
                "mMucDomain:" + this.mMucDomain + "\n" +
                "mServerIp:" + this.mServerIp + "\n" +
                "mUploadUrl:" + this.mUploadUrl + "\n" +
                "Appid:" + this.appId;
    }
}
