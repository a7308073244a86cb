/*
 * Holds a single mutable flag that marks a payment as in progress.
 */
package app.pay;

public class PayStatus {
    public boolean inProgress;
}
