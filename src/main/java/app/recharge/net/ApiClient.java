/*
 * Sends form-encoded and multipart POST requests through OkHttp and turns each reply into a
 * numeric code that is fanned out to registered MessageListener objects. A call shows an optional
 * loading dialog and runs asynchronously. Its callback either parses the body in handleResponse or
 * builds a failure message. Every outcome goes through one Handler, which dismisses the dialog,
 * shows a toast where the code calls for one, and calls onMessage with the caller's method id, the
 * only thing that ties a reply to its request.
 */
package app.recharge.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.app.R;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.ErrorReporter;
import app.data.api.HeaderInterceptor;
import app.network.manager.HttpManager;
import app.core.util.Logger;
import app.dialog3.CustomToast;
import app.dialog3.ProgressDialog2;
import app.dialog3.TextToast;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient extends MessageListenerHub {

    public Gson gson;
    public CustomToast successTip;
    public TextToast failTip;
    public OkHttpClient httpClient;
    public Context dialogContext;
    /**
     * Shared by every request, so the first message handled for any request dismisses it even
     * while other requests are still running.
     */
    public ProgressDialog2 loadingDialog;

    public ApiClient(Context context) {
        super(context);
        MediaType.parse("image/png");
        this.dialogContext = context;
        gson = new GsonBuilder().disableHtmlEscaping().create();
        loadingDialog = new ProgressDialog2(context, context.getResources().getString(R.string.hold_on));
        // Connect, read and write timeouts are 1000 minutes each, and every request also passes
        // through HeaderInterceptor.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MINUTES)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .addInterceptor(new HeaderInterceptor())
                .build();
        Account account = AppState.getInstance().getAccount();
        String toke = account == null ? "" : account.getAccessToken();
        TextUtils.isEmpty(toke);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs ApiClient. OkHttp callbacks post here from their own threads, so the dialog,
     * toasts and listeners are touched on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismissProgress();
            }
            Logger.debug("zmh", msg.obj + "");
            switch (msg.what) {
                // Code 0: the reply's status was not "1"; its info text is shown in a centered
                // toast and listeners get a null message.
                case 0:
                    successTip = new CustomToast(context, (String) msg.obj);
                    successTip.setGravity(Gravity.CENTER, 0, 0);
                    successTip.show();
                    onMessage(msg.arg1, null);
                    break;
                // Code 1: success; listeners receive the data field as a JSON or plain string,
                // with no toast.
                case 1:
                    onMessage(msg.arg1, (String) msg.obj);
                    break;
                // Code 2: the call failed before any response arrived; a fixed failure toast is
                // shown.
                case 2:
                    failTip = new TextToast(context, "请求失败！");
                    failTip.setGravity(Gravity.CENTER, 0, 0);
                    failTip.show();
                    onMessage(msg.arg1, null);
                    break;
                // Code 3: the HTTP status was not successful or the body was not a JSON object.
                case 3:
                    failTip = new TextToast(context, "请求异常！");
                    failTip.setGravity(Gravity.CENTER, 0, 0);
                    failTip.show();
                    onMessage(msg.arg1, null);
                    break;
            }
        }
    };

    /**
     * 请求返回处理
     */
    public void handleResponse(String result, int method) {
        // Always sends exactly one message; a step that throws leaves obj null instead of stopping
        // the send.
        Message msg = new Message();

        JSONObject jsonObject = null;
        String status = "";

        try {
            jsonObject = new JSONObject(result);
            // If the body parses but has no status key, this throws after jsonObject is set, so
            // status stays empty and the reply takes the code 0 path. Android's getString coerces
            // a numeric 1 to "1".
            status = jsonObject.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            // Example: {"status":"1","data":[1,2]} gives code 1 with obj [1,2];
            // {"status":"0","info":"x"} gives code 0 with obj x; a body of abc gives code 3.
            if ("1".equals(status)) {
                msg.what = 1;
                msg.arg1 = method;
                // data is tried as an array, then as an object, then as any value coerced to a
                // string; each fallback runs only when the previous getter throws.
                try {
                    msg.obj = jsonObject.getJSONArray("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        msg.obj = jsonObject.getJSONObject("data").toString();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        try {
                            msg.obj = jsonObject.getString("data").toString();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                msg.what = 0;
                msg.arg1 = method;
                try {
                    msg.obj = jsonObject.getString("info").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // arg1 carries the method id here too, so listeners can match the failure.
            msg.what = 3;
            msg.arg1 = method;
        }

        handler.sendMessage(msg);
    }

    /**
     * Converts a JSON object string into URL-encoded form fields, one per top-level key.
     */
    public final RequestBody buildFormBody(String arg) {
        Log.i("canshu》》》》》", arg);
        Logger.log("log", "json=" + arg);
        // Gson reads untyped numbers as Double, so {"page":1} becomes the field page=1.0, and
        // nested objects become their Map toString form. An empty arg yields an empty form. A null
        // value would throw on toString, so every value must be non-null.
        Map bodyMap = gson.fromJson(arg, Map.class);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (bodyMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) bodyMap.entrySet()) {
                formBodyBuilder.add((String) entry.getKey(), entry.getValue().toString());
            }
        }
        return formBodyBuilder.build();
    }

    public String buildDefaultArgs() {
        // The map from buildRequestFromArrays is turned back into JSON so that it can later pass
        // through buildFormBody.
        String arg = gson.toJson(HttpManager.getInstance().buildRequestFromArrays(null, null).map);
        Logger.log("log", "arg=" + arg);
        return arg;
    }

    public String buildArgs(String[] paramNames, String[] paramValues) {
        String arg = gson.toJson(HttpManager.getInstance().buildRequestFromArrays(paramNames, paramValues).map);
        Logger.log("log", "arg=" + arg);
        return arg;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * @param url    请求地址
     * @param arg    请求参数
     */
    public void postJson(String url, String arg, boolean isShow, final int method) {
        Logger.log("log", "url=" + url);
        if (isShow) {
            loadingDialog.showProgress();
        }
        // The JSON string is sent as a URL-encoded form built by buildFormBody, not as a JSON
        // body.
        Request request = new Request.Builder()
                .url(url)
                .post(buildFormBody(arg))
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is reported to ErrorReporter before code 2 is posted, so listeners
                // still hear about the request.
                ErrorReporter.reportCrash(context, 1, "OKHttp", "okhttp",
                        "100", "200", "",
                        "", e.toString() + ErrorReporter.stackTraceToString(e));
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = method;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Runs on OkHttp's callback thread; handleResponse only builds a message and
                    // leaves all UI work to the handler.
                    String result = response.body().string();
                    handleResponse(result, method);
                } else {
                    // Closing the unread response releases its connection before code 3 is posted.
                    response.close();
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = method;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Same flow as postJson, but the body is multipart: each top-level key of arg becomes a text
     * part, and the file is then added under the field name file.
     */
    public void uploadFile(String url, String arg, File file, boolean isShow, final int method) {

        if (isShow) {
            loadingDialog.showProgress();
        }

        RequestBody fileBody = RequestBody
                .create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Parsed the same way as in buildFormBody, so numbers arrive as Double strings such as
        // 1.0.
        Map bodyMap = gson.fromJson(arg, Map.class);
        if (bodyMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) bodyMap.entrySet()) {
                builder.addFormDataPart((String) entry.getKey(),
                        entry.getValue().toString());
            }
        }
        builder.addFormDataPart("file", file.getName(), fileBody);
        MultipartBody multipartBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ErrorReporter.reportCrash(context, 1, "OKHttp", "okhttp",
                        "100", "200", "",
                        "", e.toString() + ErrorReporter.stackTraceToString(e));
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = method;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    handleResponse(result, method);
                } else {
                    response.close();
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = method;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void setLoadingMessage(String msg) {
        loadingDialog = new ProgressDialog2(dialogContext, msg);
    }

    // Other names callers use for the listener hub and the request methods.
    public void setMessageListener(MessageListener listener) {
        addListener(listener);
    }

    public void setListener(MessageListener listener) {
        addListener(listener);
    }

    public void attach(MessageListener listener) {
        addListener(listener);
    }

    public void detach(MessageListener listener) {
        removeListener(listener);
    }

    public String buildParams(String[] paramNames, String[] paramValues) {
        return buildArgs(paramNames, paramValues);
    }

    public void request(String url, String arg, boolean isShow, int method) {
        postJson(url, arg, isShow, method);
    }
}
