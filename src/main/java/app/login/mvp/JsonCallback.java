/*
 * Callback that receives the JSON object fetchCaptchaConfig loads on success.
 */
package app.login.mvp;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject jsonObject);
}
