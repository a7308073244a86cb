/*
 * Holds a host, an object key, a policy and five signature fields whose JSON keys contain hyphens,
 * which Gson's SerializedName maps onto hyphen-free Java fields. Each field is public and also has
 * a getter and setter that only read or assign it, with no checks or conversion.
 */
package common.app.pojo;

import com.google.gson.annotations.SerializedName;

public class TencentOssInfo {

    public String host;
    public String key;
    public String policy;
    /**
     * Hyphenated names are not legal Java identifiers, so each q- field needs this annotation;
     * without it Gson would look for keys like qsignalgorithm and leave the field null.
     */
    @SerializedName("q-sign-algorithm")
    public String qsignalgorithm;
    @SerializedName("q-ak")
    public String qak;
    @SerializedName("q-key-time")
    public String qkeytime;
    @SerializedName("q-signature")
    public String qsignature;
    @SerializedName("q-sign-time")
    public String qsigntime;

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    public String getPolicy() {
        return policy;
    }

    public String getQak() {
        return qak;
    }

    public String getQkeytime() {
        return qkeytime;
    }

    public String getQsignalgorithm() {
        return qsignalgorithm;
    }

    public String getQsignature() {
        return qsignature;
    }

    public String getQsigntime() {
        return qsigntime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setQak(String qak) {
        this.qak = qak;
    }

    public void setQkeytime(String qkeytime) {
        this.qkeytime = qkeytime;
    }

    public void setQsignalgorithm(String qsignalgorithm) {
        this.qsignalgorithm = qsignalgorithm;
    }

    public void setQsignature(String qsignature) {
        this.qsignature = qsignature;
    }

    public void setQsigntime(String qsigntime) {
        this.qsigntime = qsigntime;
    }
}
