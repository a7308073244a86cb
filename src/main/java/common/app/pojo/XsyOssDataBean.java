package common.app.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Form fields of a direct upload to an S3/OSS style storage: host, object key, access key id,
 * policy and signature.
 */
public class XsyOssDataBean {

    public String host;
    public String key;
    public String AWSAccessKeyId;
    public String OSSAccessKeyId;
    @SerializedName(value = "policy", alternate = {"Policy"})
    public String policy;
    @SerializedName(value = "signature", alternate = {"Signature"})
    public String signature;

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    public String getAWSAccessKeyId() {
        return AWSAccessKeyId;
    }

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }
}
