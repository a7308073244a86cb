/*
 * Receives WeChat payment results. onCreate, and onNewIntent when the running instance is reused,
 * pass the intent to handleIntent, which calls onResp. onResp shows a toast for a failure or
 * cancel, reports the result to the static payCallback and finishes.
 */
package com.cytetro.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.R;

import app.pay.PayCallback;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public IWXAPI api;
	/**
	 * onResp skips this when it is null, so it must be set before any payment response
	 * arrives for the result to be delivered.
	 */
	public static PayCallback payCallback;
	/**
	 * Unlike the login callback, this one is never cleared here. It stays set for later payments
	 * until it is replaced.
	 */
	public static void setPayCallback(PayCallback callback){
		payCallback = callback;
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see this delivery rather than the
		// one that first started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + "," + resp.errStr	);

		// Cancel is also reported through onFail, and any other code leaves the activity open.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// The result passed on is always null, so the callback learns only whether the payment
			// succeeded or failed.
			if (payCallback != null) payCallback.onSuccess(null);
			this.finish();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
			Toast.makeText(WXPayEntryActivity.this, this.getString(R.string.pay_result_fail), Toast.LENGTH_SHORT).show();
			if (payCallback != null) payCallback.onFail(null);
			this.finish();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			Toast.makeText(WXPayEntryActivity.this, this.getString(R.string.pay_result_cancel), Toast.LENGTH_SHORT).show();
			if (payCallback != null) payCallback.onFail(null);
			this.finish();
		}
	}
}
