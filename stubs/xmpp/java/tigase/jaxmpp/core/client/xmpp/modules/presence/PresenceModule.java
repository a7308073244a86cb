// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.presence;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/** Presence subscription requests. */
public class PresenceModule extends AbstractStanzaModule<Presence> {
    @Override
    public Criteria getCriteria() {
        return null;
    }

    @Override
    public String[] getFeatures() {
        return new String[0];
    }

    @Override
    public void process(Presence element) {
    }

    /** Cancels our subscription to jid's presence. */
    public void unsubscribe(JID jid) throws JaxmppException {
        send(jid, StanzaType.unsubscribe);
    }

    /** Revokes jid's subscription to our presence. */
    public void unsubscribed(JID jid) throws JaxmppException {
        send(jid, StanzaType.unsubscribed);
    }

    private void send(JID jid, StanzaType type) throws JaxmppException {
        Presence p = Presence.create();
        p.setTo(JID.jidInstance(jid.getBareJid()));
        p.setType(type);
        write(p);
    }
}
