// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.Element;

/** A message, presence or iq element with typed access to to, from, id and type. */
public class Stanza extends Element {
    protected Stanza(String name) {
        super(name);
    }

    public JID getTo() {
        String v = getAttribute("to");
        return v == null ? null : JID.jidInstance(v);
    }

    public void setTo(JID to) {
        setAttribute("to", to == null ? null : to.toString());
    }

    public JID getFrom() {
        String v = getAttribute("from");
        return v == null ? null : JID.jidInstance(v);
    }

    public void setFrom(JID from) {
        setAttribute("from", from == null ? null : from.toString());
    }

    public String getId() {
        return getAttribute("id");
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    /** Null when the stanza carries no type (or one not in StanzaType). */
    public StanzaType getType() {
        return StanzaType.fromString(getAttribute("type"));
    }

    public void setType(StanzaType type) {
        setAttribute("type", type == null ? null : type.name());
    }
}
