/*
 * Keeps an ordered list of listeners and is itself a listener, relaying each onMessage call to all
 * of them in registration order.
 */
package app.recharge.net;

import android.content.Context;

import java.util.ArrayList;

public class MessageListenerHub implements MessageListener {

    public Context context;
    public ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();

    public MessageListenerHub(Context context) {
        this.context = context;
    }

    public void addListener(MessageListener listener) {
        // contains uses equals, so registering the same listener twice leaves one entry and one
        // callback per message.
        if( !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onMessage(int code, String message) {
        for(MessageListener l : listeners) {
            l.onMessage(code, message);
        }
    }
}
