// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

import java.util.UUID;

/** Fresh stanza ids. */
public class UIDGenerator {
    public static String next() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
