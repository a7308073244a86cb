/*
 * Removes a contact on a background thread by cancelling presence subscription both ways, then
 * dropping the JID from the session's roster store.
 */
package app.roster;

import android.os.AsyncTask;
import android.util.Log;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule;

public class PresenceUnsubscribeTask extends AsyncTask<Void, Void, Void> {
    public final BareJID jid;
    public final Jaxmpp jaxmpp;

    public PresenceUnsubscribeTask(Jaxmpp jaxmpp, BareJID account, BareJID jid) {

        this.jid = jid;
        this.jaxmpp = jaxmpp;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // When disconnected, nothing is sent or removed and the task ends quietly.
            if (jaxmpp.isConnected()) {
                // Per XMPP, unsubscribe stops our receiving their presence and unsubscribed
                // revokes theirs.
                jaxmpp.getModule(PresenceModule.class).unsubscribe(JID.jidInstance(jid));
                jaxmpp.getModule(PresenceModule.class).unsubscribed(JID.jidInstance(jid));
                RosterModule.getRosterStore(jaxmpp.getSessionObject()).remove(jid);
            }
        } catch (Exception e) {
            Log.e("PresenceUnsubscribeTask", "Cannot remove contact " + jid, e);
        }

        return null;
    }
}
