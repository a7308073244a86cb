// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.xml.Element;

/** The error child of a stanza of type error. */
public class ErrorElement {
    private static final String STANZAS_NS = "urn:ietf:params:xml:ns:xmpp-stanzas";
    private final Element error;

    private ErrorElement(Element error) {
        this.error = error;
    }

    /** Null when the stanza has no error child. */
    public static ErrorElement extract(Element stanza) {
        Element e = stanza.getFirstChild("error");
        return e == null ? null : new ErrorElement(e);
    }

    /** The optional human-readable text, or null. */
    public String getText() {
        Element text = error.getChildrenNS("text", STANZAS_NS);
        return text == null ? null : text.getValue();
    }

    /** The defined condition, or null when none is recognised. */
    public XMPPException.ErrorCondition getCondition() {
        for (Element c : error.getChildren()) {
            if (STANZAS_NS.equals(c.getXMLNS()) && !"text".equals(c.getName())) {
                XMPPException.ErrorCondition cond = XMPPException.ErrorCondition.fromElementName(c.getName());
                if (cond != null) return cond;
            }
        }
        return null;
    }
}
