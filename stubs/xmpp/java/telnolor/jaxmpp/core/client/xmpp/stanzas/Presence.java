// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client.xmpp.stanzas;

public class Presence extends Stanza {
    protected Presence() {
        super("presence");
    }

    public static Presence create() {
        return new Presence();
    }
}
