// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

/**
 * One account's client: session properties, event bus and the registered modules. The transport
 * (connect, send) is supplied by the subclass.
 */
public abstract class JaxmppCore implements Context {
    protected final SessionObject sessionObject;
    protected final EventBus eventBus = new EventBus();
    private final Map<Class<?>, AbstractStanzaModule<?>> modules = new ConcurrentHashMap<>();

    protected JaxmppCore(SessionObject sessionObject) {
        this.sessionObject = sessionObject;
    }

    @Override
    public SessionObject getSessionObject() {
        return sessionObject;
    }

    /** The same property store as getSessionObject(). */
    public SessionObject getProperties() {
        return sessionObject;
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    /** Registers a module under its class, replacing an earlier one of the same class. */
    public <T extends AbstractStanzaModule<?>> T register(T module) {
        module.setContext(this);
        modules.put(module.getClass(), module);
        return module;
    }

    /** The module of exactly this class, or null when none is registered. */
    public <T extends AbstractStanzaModule<?>> T getModule(Class<T> moduleClass) {
        return moduleClass.cast(modules.get(moduleClass));
    }

    public abstract boolean isConnected();

    @Override
    public abstract void send(Element stanza) throws JaxmppException;

    /** Hands an incoming stanza to every module whose criteria match it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void process(Stanza stanza) {
        for (AbstractStanzaModule module : modules.values()) {
            Criteria criteria = module.getCriteria();
            if (criteria == null || !criteria.match(stanza)) continue;
            try {
                module.process(stanza);
            } catch (Exception e) {
                System.err.println("Jaxmpp: " + module.getClass().getSimpleName() + " failed on " + stanza.getAsString() + ": " + e);
            }
        }
    }
}
