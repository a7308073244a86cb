/*
 * Sends a subscription request from a background thread: a presence stanza of type subscribe
 * addressed to jid, with a status child holding message when that text is non-empty. The four
 * fields are fixed at construction and read once in doInBackground. Nothing is sent while the
 * client is disconnected.
 */
package app.roster;

import android.os.AsyncTask;
import android.text.TextUtils;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * Asks jid for a presence subscription (a friend request), with message as the request text.
 * Nothing is sent while not connected.
 */
public class SubscriptionRequestTask extends AsyncTask<Void, Void, Void> {
    public final Jaxmpp jaxmpp;
    public final BareJID account;
    public final BareJID jid;
    public final String message;

    public SubscriptionRequestTask(Jaxmpp jaxmpp, BareJID account, BareJID jid, String message) {
        this.jaxmpp = jaxmpp;
        this.account = account;
        this.jid = jid;
        this.message = message;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // This check comes first, so a disconnected client sends nothing and raises nothing.
            if (jaxmpp.isConnected()) {
                Presence presence = Presence.create();
                presence.setType(StanzaType.subscribe);
                presence.setTo(JID.jidInstance(jid));
                // A null or empty message adds no status element, so the request then carries no
                // text.
                if (!TextUtils.isEmpty(message)) {
                    Element status = ElementFactory.create("status");
                    status.setValue(message);
                    presence.addChild(status);
                }
                jaxmpp.send(presence);
            }
        } catch (Exception e) {
            // Failures are only printed, and the result is null either way, so callers cannot tell
            // a sent request from a failed one.
            e.printStackTrace();
        }
        return null;
    }
}
