/*
 * Uploads a file to an object storage host in two steps. fetchOssInfo sends the file name to the
 * server's upload-config endpoint and stores the reply in the static ossInfo. uploadToOss then
 * takes the config's storage data and builds form fields for one of two layouts: the one used when
 * the type is "tencentoss", and the one used for any other type. It posts the file and those
 * fields to the host. requestAndUpload chains the two steps and reports to an UploadCallback,
 * giving host plus "/" plus key on success and onFailed on any error.
 */
package app.core.util.callback;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;

import common.app.pojo.TencentOssInfo;
import common.app.pojo.XsyOssDataBean;
import common.app.pojo.XsyOssInfo;

import app.data.api.ApiService;
import app.network.manager.HttpManager;
import app.network.subscriber.ResultSubscriber;
import app.core.util.FileUtils;
import app.core.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.TreeMap;

public class OssUploader {
    public static OssUploader instance;
    /**
     * Set once, when getInstance first creates the instance: 60-second connection and socket
     * timeouts, at most 9 concurrent requests and 2 retries.
     */
    public static ClientConfiguration clientConfig;  //OSS客户端配置
    public ApiService api = ApiService.getInstance();  //初始化API服务
    public OSSFederationToken federationToken = null;  //初始化OSS Token
    public Gson gson = HttpManager.getInstance().getGson(); //初始化Gson
    /**
     * Holds the config from the latest successful fetch; each fetch overwrites it for every
     * caller.
     */
    public static XsyOssInfo ossInfo; //初始化OSS 上传平台信息

    public static XsyOssInfo getOssInfo() {
        return ossInfo;
    }

    public static XsyOssInfo setOssInfo(XsyOssInfo ossInfo) {
        OssUploader.ossInfo = ossInfo;
        return ossInfo;
    }

    public OssUploader() {
        new OSSFederationCredentialProvider() {  //初始化OSS 认证
            @Override
            public OSSFederationToken getFederationToken() {
                Logger.log("logN", "token" + (federationToken == null));
                return federationToken;
            }
        };
    }

    //初始化上传服务
    public static OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(60 * 1000); // 连接超时
            clientConfig.setSocketTimeout(60 * 1000); // socket超时
            clientConfig.setMaxConcurrentRequest(9); // 最大并发请求数
            clientConfig.setMaxErrorRetry(2); // 失败后最大重试次数
        }
        return instance;
    }

    // 获取上传配置
    public final void fetchOssInfo(String fileName, final OssInfoCallback callback) {
        // TreeMap keeps the request parameters ordered by key.
        Map params = new TreeMap<>();
        params.put("file_name", fileName);
        api.getOssUploadConf(params, new ResultSubscriber<XsyOssInfo>(null) {
            @Override
            public void onSuccess(XsyOssInfo data) {
                // A success with no data counts as failure: the message is logged and passed to
                // onInfoError.
                if (data != null) {
                    setOssInfo(data);
                    if (callback != null)
                        callback.onInfoReady(getOssInfo());
                } else {
                    String msg = "alioss 配置获取失败 data=null";
                    Log.w("OssUtils", "" + msg);
                    if (callback != null)
                        callback.onInfoError(msg);
                }
            }

            @Override
            public void handleError(String msg, XsyOssInfo data, Throwable e) {
                // Runs the subscriber's default error handling before telling the caller.
                super.handleError(msg, data, e);
                if (callback != null)
                    callback.onInfoError(msg);
            }
        });
    }

    //上传文件
    public void upload(String filePath, UploadCallback callback) {
        requestAndUpload(filePath, callback);
    }

    // 申请上传配置并上传
    public final void requestAndUpload(final String filePath, final UploadCallback callback) {
        Logger.log("zzz", "上传文件路径" + filePath);
        // Only the file name taken from the path is sent to get the config; the full path is kept
        // for the upload.
        fetchOssInfo(FileUtils.splitFileName(filePath, false, false), new OssInfoCallback() {
            @Override
            public void onInfoReady(XsyOssInfo tempToken) {
                uploadWithInfo(OssUploader.this, filePath, tempToken, callback);
            }

            @Override
            public void onInfoError(String message) {
                // Unlike fetchOssInfo, this path calls the callback without a null check, so
                // callers must pass one.
                callback.onFailed();
            }
        });
    }

    public static void uploadWithInfo(OssUploader uploader, String filePath, XsyOssInfo tempToken, UploadCallback callback) {
        uploader.uploadToOss(filePath, tempToken, callback);
    }

    //文件上传
    public final void uploadToOss(final String filePath, XsyOssInfo info, final UploadCallback callback) {
        ApiService api = ApiService.getInstance();
        Map<String, Object> params = new TreeMap<>();
        String host, key;
        // Exact match on "tencentoss"; any other type value takes the second layout.
        if (info.getOss_type().equals("tencentoss")) {
            // Serializing oss_data to JSON and parsing it again turns the loosely typed data into
            // the typed bean for this layout.
            TencentOssInfo tencentOssInfo = gson.fromJson(gson.toJson(info.getOss_data()), TencentOssInfo.class);
            host = tencentOssInfo.getHost();
            key = tencentOssInfo.getKey();
            params.put("host", tencentOssInfo.getHost());
            params.put("key", tencentOssInfo.getKey());
            params.put("policy", tencentOssInfo.getPolicy());
            params.put("q-ak", tencentOssInfo.getQak());
            params.put("q-sign-algorithm", tencentOssInfo.getQsignalgorithm());
            params.put("q-sign-time", tencentOssInfo.getQsigntime());
            params.put("q-key-time", tencentOssInfo.getQkeytime());
            params.put("q-signature", tencentOssInfo.getQsignature());
        } else {
            XsyOssDataBean dataBean = gson.fromJson(gson.toJson(info.getOss_data()), XsyOssDataBean.class);
            host = dataBean.getHost();
            key = dataBean.getKey();
            params.put("AWSAccessKeyId", dataBean.getAWSAccessKeyId());
            params.put("OSSAccessKeyId", dataBean.getOSSAccessKeyId());
            params.put("Policy", dataBean.getPolicy());
            params.put("Signature", dataBean.getSignature());
            params.put("key", dataBean.getKey());
        }
        Logger.log("zzz", "文件上传uploadOSSFile");
        final String hostUrl = host;
        final String objectKey = key;
        // Posts the file with the built form fields to the host named in the config.
        api.uploadToHost(filePath, params, host, new ResultSubscriber<String>(null, true) {
            @Override
            public void handleError(String message, String token, Throwable e) {
                Logger.log("zzz", e.toString());
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                // Walks the cause chain and adds each cause's stack trace to the same log text.
                Throwable ex = e.getCause();
                while (ex != null) {
                    ex.printStackTrace(pw);
                    ex = ex.getCause();
                }
                pw.close();
                Logger.log("zzz", sw.toString());
                callback.onFailed();
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(hostUrl + "/" + objectKey);
            }
        });
    }

    // OSS 上传回调
    public interface OssInfoCallback {
        void onInfoReady(XsyOssInfo tempToken);

        void onInfoError(String message);
    }
}
