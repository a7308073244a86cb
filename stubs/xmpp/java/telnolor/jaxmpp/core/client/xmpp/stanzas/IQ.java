// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client.xmpp.stanzas;

public class IQ extends Stanza {
    protected IQ() {
        super("iq");
    }

    public static IQ create() {
        return new IQ();
    }
}
