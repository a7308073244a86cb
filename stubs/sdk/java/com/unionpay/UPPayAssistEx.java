// Stand-in for the UnionPay UPPay SDK: no payment plugin is present, so startPay opens nothing,
// takes no money and returns -1 (plugin not found); the order stays unpaid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
