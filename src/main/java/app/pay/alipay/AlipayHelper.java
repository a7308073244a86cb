/*
 * Runs Alipay SDK payments on a background thread and reports the outcome to a PayCallback through
 * a Handler. pay2 chooses the V1 or V2 entry point from payParams.version. Each entry point calls
 * PayTask on a new thread and posts the result as a Message, with what set to 1 for the V1 string
 * and 2 for the V2 map. The handler parses the result and treats status 9000 as success. The
 * Handler is built with the no-argument constructor, so it binds to the Looper of the constructing
 * thread, and the helper must be created on a thread that has one, normally the main thread.
 */
package app.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import common.app.R;
import common.app.pojo.PayParams;

import app.pay.PayCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayHelper {

    public Activity activity;
    public PayCallback callback;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            JSONObject jObject;
            switch (msg.what) {
                case 1: // V1.0
                    String strRet = (String) msg.obj;
                    Log.d("log", "strRet=" + strRet);
                    // V1 values arrive wrapped in one character on each side, which substring(1,
                    // length - 1) strips, so resultStatus={9000} gives 9000.
                    jObject = parseKeyValues(strRet, ";");
                    try {
                        String resultStatus = jObject.getString("resultStatus");

                        // Integer.valueOf is unboxed for ==, so the comparison is numeric.
                        if (Integer.valueOf(resultStatus.substring(1, resultStatus.length() - 1)) == 9000) {
                            String isok = parseSuccess(jObject);

                            // parseSuccess returns null when success is missing or cannot be
                            // parsed, so a 9000 without success=true goes to onFail and may pass
                            // null.
                            if ("true".equalsIgnoreCase(isok)) {//成功
                                callback.onSuccess(null);
                            } else {//部分成功
                                callback.onFail(isok);
                            }
                        } else {
                            // The raw status string, braces included, is passed as the failure
                            // message.
                            callback.onFail(resultStatus);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing resultStatus key ends up here, and the whole raw result string
                        // becomes the failure message.
                        callback.onFail(strRet);
                    }

                    break;
                case 2: {//V2.0
                    // payV2 posts the Map<String, String> returned by PayTask.payV2, so this
                    // unchecked cast matches what was sent.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    Log.d("logAlipay","resultInfo="+resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status decides the branch; resultInfo, which is null if the map
                    // lacked a result key, is passed to either callback.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callback.onSuccess(resultInfo);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "9000"代表支付成功
                        callback.onFail(resultInfo);
                    }

                }
                default:
                    break;
            }
        }

        ;
    };

    public static AlipayHelper create(Activity activity,PayCallback callback){
        return new AlipayHelper(activity,callback);
    }

    public AlipayHelper(Activity activity,PayCallback callback) {
        this.activity = activity;
        this.callback=callback;
    }

    /**
     * Strips the outer wrapping from result, splits it on & into key=value pairs, and removes
     * every double quote from success, so result={a=1&success="true"} gives true. Any exception is
     * printed and gives null.
     */
    public String parseSuccess(JSONObject jObject) {
        String isok = null;
        try {
            String result = jObject.getString("result");
            result = result.substring(1, result.length() - 1);
            jObject = parseKeyValues(result, "&");
            result = jObject.getString("success");
            isok = result.replace("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isok;
    }


    /**
     * @param strRet    "a=b;c=d;m={n=p}"
     * @param delimiter 分隔符
     * @return 解析得到的JSONObject
     * @Title: parseKeyValues
     * @Description: 根据delimiter 解析strRet 返回JSONObject对象
     */
    public JSONObject parseKeyValues(String strRet, String delimiter) {
        // Each segment's key is the text before its first =, and the value is everything after
        // that =, so nested = signs survive: m={n=p} gives key m and value {n=p}. A segment
        // without = makes substring throw, and the catch returns the pairs parsed up to that
        // point.
        JSONObject jObject = new JSONObject();
        try {
            String[] temp = strRet.split(delimiter);
            for (int j = 0; j < temp.length; j++) {
                String[] arrayStr = temp[j].split("=");
                jObject.put(arrayStr[0], temp[j].substring(arrayStr[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * Any version other than 1 or 2 fails at once on the calling thread with a localized message,
     * and no payment thread is started.
     */
    public void pay2(PayParams payParams){
        if(payParams.version == 1){
            payV1(payParams.orderInfo);
        } else if(payParams.version == 2){
            payV2(payParams.orderInfo);
        } else {
            callback.onFail(activity.getString(R.string.pay_version_error));
        }
    }

    // V1版本
    public final void payV1(final String orderInfo){
        // PayTask.pay returns its result directly, so it runs on its own thread and hands the
        // result to the handler instead of calling the callback from that thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                // what=1 routes to the V1 string parser; payV2 uses 2 for the map result.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * V2版本 支付宝商户钱包支付
     */
    public final void payV2(final String orderInfo) {
        // Same pattern as payV1, but payV2 returns a map, which the handler reads under what=2.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo,true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }




    /**
     * Copies the three known keys from the V2 result map and ignores any others; a null map leaves
     * all three fields null.
     */
    public static class PayResult {
        public String resultStatus;
        public String result;
        public String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={"
                    + memo + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

}
