// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client;

import java.util.UUID;

/** Fresh stanza ids. */
public class UIDGenerator {
    public static String next() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
