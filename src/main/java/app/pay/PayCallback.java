/*
 * Reports a payment outcome: success with optional data, or failure with a message.
 */
package app.pay;

public interface PayCallback {
    void onSuccess(String data);
    void onFail(String msg);
}
