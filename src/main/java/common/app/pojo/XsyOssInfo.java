package common.app.pojo;

/**
 * Upload credentials: oss_type ("tencentoss" or another storage) and the untyped oss_data, read
 * as TencentOssInfo or XsyOssDataBean according to the type.
 */
public class XsyOssInfo {

    public String oss_type;
    public Object oss_data;

    public String getOss_type() {
        return oss_type;
    }

    public Object getOss_data() {
        return oss_data;
    }
}
