/*
 * Turns the server's mobile mode on or off for an XMPP connection. applyAccountSetting copies the
 * per-account choice into the session so that sendMobileEnable can honour it later. onConnected
 * sends an enable request only while the enabled field is true. sendMobileEnable builds an IQ set
 * against whichever mobile protocol version the server advertises in its stream features.
 */
package app.attachment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.modules.StreamFeaturesModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class MobileModeManager {
    /**
     * onConnected sends a request only while this is true; it starts false.
     */
    public boolean enabled = false;

    public static void applyAccountSetting(Account account, JaxmppCore jaxmpp, Context context) {
        AccountManager m = AccountManager.get(context);

        // SETTING MOBILE MODE - it is enabled by default
        String mobileModeStr = m.getUserData(account, "http://tigase.org/protocol/mobile#v1#enabled");
        // A missing value counts as enabled; otherwise only a case-insensitive "true" enables it.
        boolean mobileModeEnabled = mobileModeStr == null || Boolean.parseBoolean(mobileModeStr);
        jaxmpp.getSessionObject()
                .setUserProperty("http://tigase.org/protocol/mobile#v1#enabled", mobileModeEnabled);

    }

    public MobileModeManager(XMPPService service) {
    }

    public void onConnected(JaxmppCore client) throws JaxmppException {
        if (this.enabled) {
            sendMobileEnable(client, true);
        }
    }

    public void sendMobileEnable(JaxmppCore client, boolean enabled) throws JaxmppException {
            // Requests go out only on a fully connected stream; in any other state the call does
            // nothing.
            if (client.getSessionObject().getProperty("CONNECTOR#STAGE_KEY") != Connector.State.connected) {
                return;
            }

            Element f = StreamFeaturesModule.getStreamFeatures(client.getSessionObject());
            if (null == f) {
                return;
            }

            // prefer the newest protocol version the server offers
            String urn = null;
            if (f.getChildrenNS("mobile", "http://tigase.org/protocol/mobile#v3") != null) {
                urn = "http://tigase.org/protocol/mobile#v3";
            } else if (f.getChildrenNS("mobile", "http://tigase.org/protocol/mobile#v2") != null) {
                urn = "http://tigase.org/protocol/mobile#v2";
            } else if (f.getChildrenNS("mobile", "http://tigase.org/protocol/mobile#v1") != null) {
                urn = "http://tigase.org/protocol/mobile#v1";
            }
            if (urn == null) {
                return;
            }

            // Enabling is skipped when the account setting turned mobile mode off; a disable
            // request is always sent once a protocol version is found.
            if (enabled && !(boolean) client.getSessionObject()
                    .getProperty("http://tigase.org/protocol/mobile#v1#enabled")) {
                return;
            }

            IQ iq = IQ.create();
            iq.setType(StanzaType.set);
            Element e = ElementFactory.create("mobile");
            e.setXMLNS(urn);
            e.setAttribute("enable", String.valueOf(enabled));
            // Only v1 carries a timeout; the session value is in minutes and is sent in
            // milliseconds, e.g. 5 becomes 300000.
            if ("http://tigase.org/protocol/mobile#v1".equals(urn)) {
                Integer timeout =
                        (Integer) client.getSessionObject().getProperty("http://tigase.org/protocol/mobile#v1#presence_queue_timeout");
                if (timeout != null) {
                    e.setAttribute("timeout", String.valueOf(1000 * 60 * timeout));
                }
            }

            iq.addChild(e);
            client.send(iq);

    }
}
