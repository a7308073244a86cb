// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.roster;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.SessionObject;

/** The account's local roster store, kept in the session object. */
public class RosterModule {
    private static final String ROSTER_STORE_KEY = "RosterModule#ROSTER_STORE";

    public static RosterStore getRosterStore(SessionObject sessionObject) {
        synchronized (sessionObject) {
            RosterStore store = (RosterStore) sessionObject.getProperty(ROSTER_STORE_KEY);
            if (store == null) {
                store = new RosterStore();
                sessionObject.setUserProperty(ROSTER_STORE_KEY, store);
            }
            return store;
        }
    }

    /** Contacts known locally. */
    public static class RosterStore {
        private final Set<BareJID> items = ConcurrentHashMap.newKeySet();

        /** Drops the contact locally; nothing is sent to the server. */
        public void remove(BareJID jid) {
            items.remove(jid);
        }
    }
}
