// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.stanzas;

public class IQ extends Stanza {
    protected IQ() {
        super("iq");
    }

    public static IQ create() {
        return new IQ();
    }
}
