// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xml;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/** Malformed or unusable XML. */
public class XMLException extends JaxmppException {
    public XMLException(String message) {
        super(message);
    }
}
