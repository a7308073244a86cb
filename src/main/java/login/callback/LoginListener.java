package login.callback;

import org.json.JSONObject;

/**
 * Result of a third-party (QQ) sign-in: the sign-in JSON (with openid and token) on success, an
 * error text, or cancellation.
 */
public interface LoginListener {

    void onSuccess(JSONObject value);

    void onError(String msg);

    void onCancel();
}
