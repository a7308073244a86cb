package app.attachment;

import android.content.Context;
import android.content.Intent;

import org.tigase.messenger.chat.XsyMessage;
import org.tigase.messenger.phone.pro.service.XMPPService;

/**
 * Hands a MessageSender intent to the chat service: directly when the service is bound, else
 * by starting the service with it. A message whose intent cannot be delivered is marked failed.
 */
public class IntentSender {

    public final XMPPService service;

    public IntentSender(XMPPService service) {
        this.service = service;
    }

    public void send(Context context, Intent intent, XsyMessage message) {
        try {
            if (service != null) {
                service.handle(intent, message);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            if (message != null) {
                message.setStatus(XsyMessage.Status.FAIL);
                if (message.getMessageStatusCallback() != null) {
                    message.getMessageStatusCallback().onError(500, "" + e);
                }
            }
        }
    }
}
