// Stand-in for the Aliyun one-tap number login SDK token callback (both receive a TokenRet JSON string).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
