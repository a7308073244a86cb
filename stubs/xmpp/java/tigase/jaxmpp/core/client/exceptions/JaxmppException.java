// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.exceptions;

/** Any failure of the XMPP client. */
public class JaxmppException extends Exception {
    public JaxmppException(String message) {
        super(message);
    }

    public JaxmppException(String message, Throwable cause) {
        super(message, cause);
    }

    public JaxmppException(Throwable cause) {
        super(cause);
    }
}
