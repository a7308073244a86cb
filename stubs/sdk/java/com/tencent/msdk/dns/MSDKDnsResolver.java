// Stand-in for the Tencent Cloud HTTPDNS SDK: no HTTPDNS service; the app keeps using the
// system resolver.
package com.tencent.msdk.dns;

import android.content.Context;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public boolean WGSetDnsOpenId(String openId) {
        return true;
    }
}
