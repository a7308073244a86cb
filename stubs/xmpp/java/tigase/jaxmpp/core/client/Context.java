// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

/** What modules, chats and rooms see of their client. */
public interface Context {
    SessionObject getSessionObject();

    EventBus getEventBus();

    /** Sends one stanza on the current connection. */
    void send(Element stanza) throws JaxmppException;
}
