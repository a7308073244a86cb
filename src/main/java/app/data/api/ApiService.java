/*
 * Singleton that turns each server call into a relative path plus an optional parameter map, and
 * hands both with the caller's ResultSubscriber to the inherited postRequest or getRequest.
 * Results reach the app only through that subscriber.
 */
package app.data.api;

import app.network.subscriber.ResultSubscriber;

import common.app.pojo.XsyConfigBean;
import common.app.pojo.XsyOssInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据请求服务
 */
public class ApiService extends BaseApi {

    public static volatile ApiService instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static ApiService getInstance()

    {
        if (null == instance) {
            synchronized (ApiService.class) {
                if (null == instance) {
                    instance = new ApiService();
                }
            }
        }

        return instance;
    }

    public String captchaPath = "user/register/CaptchaSrc";

    public void getCaptcha(ResultSubscriber<String> subscriber) {
        postRequest(captchaPath, null, subscriber);
    }

    public String verifyPath = "own/verify/CheckVerify";
    public String agreementPath = "user/user/GetAgreement";

    /**
     * 获得协议
     */
    public void getAgreement(String type, ResultSubscriber<String> oneResultSubscriber) {

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        postRequest(agreementPath, map, oneResultSubscriber);
    }

    /**
     * Unlike the other calls, the given name itself is the request path, sent as a GET with no
     * parameters.
     */
    public void getConfig(String name, ResultSubscriber<XsyConfigBean> oneResultSubscriber) {
        getRequest(name, null, oneResultSubscriber);
    }



    public void getOssUploadConf(Map<String, Object> map, ResultSubscriber<XsyOssInfo> subscriber) {

        postRequest("user/oss/GetOssUploadConf", map, subscriber);
    }


    public void checkVerify(Map<String, Object> map, ResultSubscriber<Boolean> resultSubscriber) {

        postRequest(verifyPath, map, resultSubscriber);
    }
}
