/*
 * Sends three kinds of diagnostics through ReportClient: crash reports, error reports and log
 * uploads. reportCrash and reportError collect device fields into a TreeMap and serialize it with
 * Gson. They sign that JSON followed by a key via DensityUtil.sign, then post the sign, a mark and
 * the same JSON as data. uploadLog instead adds device fields to the caller's own map and signs
 * only its data entry. Only reportError reports its outcome, through the static callback; the
 * other two just log the response or error.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import common.app.R;

import app.core.network.api.common.client.ReportClient;
import app.core.util.DensityUtil;
import app.core.util.DeviceInfo;
import app.core.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

public class ErrorReporter {
    public static String TAG = "ErrorPush";
    
    /**
     * Static and shared, so one callback receives the outcome of every reportError call; while it
     * is null, the outcome is dropped.
     */
    public static ResultCallback callback;
    public static ReportClient reportClient = new ReportClient();
    
    public static ResultCallback getCallback() {
        return callback;
    }
    
    /**
     * Prints the trace into an in-memory buffer and decodes the bytes with the platform default
     * charset; closing the PrintStream also closes the buffer, so the second close has no effect.
     */
    public static String stackTraceToString(Exception crash) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        PrintStream stream  = new PrintStream(byteStream);
        crash.printStackTrace(stream);
        final String stackTrace = new String(byteStream.toByteArray());
        stream.close();
        
        try {
            byteStream.close();
        } catch (Exception t) {}
        return stackTrace;
    }
    
    /**
     * Returns an empty string if the package manager cannot find this package, after printing the
     * exception.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            Context applicationContext = context.getApplicationContext();
            PackageInfo packageInfo = applicationContext.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return version;
    }
    
    public static void reportCrash(Context context,
                                   int problem,
                                   String model,
                                   String method,
                                   String useTime,
                                   String httpStatus,
                                   String interfaceUrl,
                                   String interfaceErrorParam,
                                   String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike, so either one sends nothing.
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }
        String erroInfo = "\n\n错误"+errorMessage;
        TreeMap data = new TreeMap();

        // A throw from any DeviceInfo call skips the remaining puts, but the report still goes
        // out; if getIp throws, data holds only occurr_time.
        try {
            // Unix seconds from integer division, e.g. 1234567 ms becomes 1234 s.
            data.put("occurr_time", System.currentTimeMillis() / 1000);
            data.put("ip", DeviceInfo.getIp(context));
            data.put("identify_num", DeviceInfo.getIdentifyNum(context));
            data.put("machine_type", DeviceInfo.getManufacturer()+","+DeviceInfo.getModel()+","+DeviceInfo.getOsVersion());
            data.put("project_mark", "APP3.0");
            data.put("response", context.getString(R.string.common_3_7_string_28)+getVersionName(context)+"\n错误信息" + erroInfo);
            data.put("problem", problem);
            data.put("model", model);
            data.put("method", method);
            data.put("use_time", useTime);
            data.put("http_status", httpStatus);
            data.put("interface_url", interfaceUrl);
            data.put("interface_param", interfaceErrorParam);
        }catch (Exception ex){
            Logger.log(TAG,"开始提交错误报错了！！！"+ Log.getStackTraceString(ex));
        }
        String mark = "APP3.0";
        String key = "SIGN_KEY_PLACEHOLDER";
        
        // The JSON signed here is rebuilt on the data line below from the same unchanged TreeMap,
        // so both strings match key for key in sorted order.
        String sign = DensityUtil.sign(new Gson().toJson(data) + key);
        
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("sign", sign);
        map.put("mark", mark);
        map.put("data", new Gson().toJson(data));
        Logger.log(TAG, context.getString(R.string.common_3_7_string_29) + erroInfo);
        // observeOn only moves the two log consumers onto the main thread; which thread runs the
        // request is left to ReportClient.
        reportClient.reportCrash(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   Logger.log("logN", AppState.getInstance().getApplicationContext().getString(R.string.common_string_18)+o.toString());
                               }
                           },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.log("logN", AppState.getInstance().getApplicationContext().getString(R.string.common_string_19)+throwable.toString());
                            }
                        });
    }
    
    public static void reportError(Context context, String info) {
        // Appends account details when a user is loaded, or a not-logged-in marker otherwise; any
        // exception here is swallowed and info is sent as it stands.
        try {
        if(AppState.getInstance().getAccount()!=null){
            info += "\n手机号" + AppState.getInstance().getAccount().getAccount() + AppState.getInstance().getApplicationContext().getString(R.string.common_string_15) + AppState.getInstance().getAccount().getInnerAccount();
        }else {
            info += "\n未登录用户";
        }
        }catch (Exception e){}
        

        TreeMap data = new TreeMap();
        try{
            // Uses create_time where reportCrash uses occurr_time, and puts the message under
            // content rather than response.
            data.put("create_time", System.currentTimeMillis() / 1000);
            data.put("ip", DeviceInfo.getIp(context));
            data.put("identify_num", DeviceInfo.getIdentifyNum(context));
            data.put("machine_type", DeviceInfo.getManufacturer() + "," + DeviceInfo.getModel() + "," + DeviceInfo.getOsVersion());
            data.put("project_mark", "APP3.0");
            data.put("content", context.getString(R.string.common_3_7_string_27)+getVersionName(context)+"\n错误信息" + info);
        }catch (Exception e){
            Logger.log(TAG,"开始提交错误报错了！！！"+Log.getStackTraceString(e));
        }

        String mark = "APP3.0";
        String key = "SIGN_KEY_PLACEHOLDER";

        // Unlike reportCrash, the sign is lowercased before sending.
        String sign = DensityUtil.sign(new Gson().toJson(data) + key).toLowerCase();

        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("sign", sign);
        map.put("mark", mark);
        map.put("data", new Gson().toJson(data));
        Logger.log("logN", info);
        // No observeOn here, so the callback runs on whatever thread ReportClient's Observable
        // emits on: true on success, false on error.
        reportClient.reportError(map).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getCallback() != null) {
                    getCallback().onResult(true);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (getCallback() != null) {
                    getCallback().onResult(false);
                }
            }
        });
    }



    /**
     * Mutates the caller's map in place, adding device fields, sign and appid; a null map sends
     * nothing.
     */
    public static void uploadLog(Context context, Map<String,Object> data) {
        if(data == null){
            return;
        }
        try{
            data.put("clientip", DeviceInfo.getIp(context));
            data.put("clienttype", "1");
            data.put("address", DeviceInfo.getAddress(context));
            data.put("device", DeviceInfo.getManufacturer()+","+DeviceInfo.getModel()+","+DeviceInfo.getOsVersion());
        }catch (Exception e){
            Logger.log("logN","开始提交错误报错了！！！"+Log.getStackTraceString(e));
        }


        String mark = "APP3.0";
        String key = "SIGN_KEY_PLACEHOLDER";
        Object o = data.get("data");
        // Only the data entry is signed; if the map has none, concatenation turns the null into
        // the text "null" followed by the key.
        String sign = DensityUtil.sign(o + key);

        data.put("sign", sign);
        data.put("appid", mark);
        Logger.log(TAG,new Gson().toJson(data));
        reportClient.uploadLog(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   Logger.log("logN", AppState.getInstance().getApplicationContext().getString(R.string.common_string_18)+o.toString());
                               }
                           },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.log("logN", AppState.getInstance().getApplicationContext().getString(R.string.common_string_19)+throwable.toString());
                            }
                        });
    }
    
    /**
     * Receives true when a reportError request succeeds and false when it fails.
     */
    public interface ResultCallback {
        public void onResult(boolean success);
    }
    
}
