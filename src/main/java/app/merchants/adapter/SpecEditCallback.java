/*
 * Handles the reply to a spec rename request, copying the dialog's input onto the spec and
 * redrawing the list.
 */
package app.merchants.adapter;

import app.recharge.net.MessageListener;

public class SpecEditCallback implements MessageListener {

    private final SpecEditConfirmListener confirmListener;

    public SpecEditCallback(SpecEditConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onMessage(int messageCode, String message) {
        // Any non-null message counts as success, whatever the code.
        if (message != null) {
            confirmListener.clickListener.spec.setName(confirmListener.dialog.getInput());
            confirmListener.clickListener.adapter.notifyDataSetChanged();
        }
    }
}
