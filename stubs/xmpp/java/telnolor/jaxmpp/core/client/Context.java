// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client;

import telnolor.jaxmpp.core.client.eventbus.EventBus;
import telnolor.jaxmpp.core.client.exceptions.JaxmppException;
import telnolor.jaxmpp.core.client.xml.Element;

/** What modules, chats and rooms see of their client. */
public interface Context {
    SessionObject getSessionObject();

    EventBus getEventBus();

    /** Sends one stanza on the current connection. */
    void send(Element stanza) throws JaxmppException;
}
