// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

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
