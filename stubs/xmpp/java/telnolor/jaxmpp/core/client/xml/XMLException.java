// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client.xml;

import telnolor.jaxmpp.core.client.exceptions.JaxmppException;

/** Malformed or unusable XML. */
public class XMLException extends JaxmppException {
    public XMLException(String message) {
        super(message);
    }
}
