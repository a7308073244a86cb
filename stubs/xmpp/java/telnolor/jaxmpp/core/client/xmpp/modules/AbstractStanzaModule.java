// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client.xmpp.modules;

import telnolor.jaxmpp.core.client.Context;
import telnolor.jaxmpp.core.client.criteria.Criteria;
import telnolor.jaxmpp.core.client.eventbus.EventBus;
import telnolor.jaxmpp.core.client.exceptions.JaxmppException;
import telnolor.jaxmpp.core.client.xml.Element;
import telnolor.jaxmpp.core.client.xmpp.stanzas.Stanza;

/**
 * A client module: takes the incoming stanzas its criteria match (null criteria: none) and
 * writes through the client it is registered with.
 */
public abstract class AbstractStanzaModule<T extends Stanza> {
    protected Context context;

    /** Called by JaxmppCore.register. */
    public void setContext(Context context) {
        this.context = context;
    }

    public abstract Criteria getCriteria();

    /** Disco features this module adds. */
    public abstract String[] getFeatures();

    public abstract void process(T element) throws JaxmppException;

    protected void write(Element stanza) throws JaxmppException {
        if (context == null) throw new JaxmppException(getClass().getSimpleName() + " is not registered");
        context.send(stanza);
    }

    protected void fireEvent(EventBus.Event<?> event) {
        context.getEventBus().fire(event);
    }
}
