// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.android;

import java.net.InetAddress;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.parsing.ExceptionLoggingCallback;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.modules.StreamFeaturesModule;
import tigase.jaxmpp.core.client.xmpp.modules.chat.AbstractChatManager;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

/**
 * The client of one account over a Smack XMPPTCPConnection.
 * <p>
 * Settings (user properties of the session object): {@link SessionObject#USER_BARE_JID},
 * {@link SessionObject#PASSWORD}, optional {@link SessionObject#RESOURCE}, {@link #SERVER_HOST} and
 * {@link #SERVER_PORT} (else the domain's DNS SRV record / 5222), {@link #TLS_DISABLED} (Boolean.TRUE:
 * plain connection without STARTTLS; otherwise STARTTLS when the server offers it) and
 * {@link #TRUST_MANAGERS_KEY} (TrustManager[] for TLS).
 * <p>
 * Stanzas are written as they are built; incoming messages and presences go to the registered
 * modules (MessageModule with an in-memory chat manager, MucModule and PresenceModule are registered
 * at construction; register() replaces them). After login the session property
 * {@link #SESSION_ESTABLISHED} is true, {@link Connector#CONNECTOR_STAGE_KEY} is
 * Connector.State.connected, and the Runnables of the list in session property
 * {@link #ON_CONNECT_RUNNABLE_ARRAY} are run in order on the login thread.
 */
public class Jaxmpp extends JaxmppCore {
    public static final String SERVER_HOST = "Jaxmpp#SERVER_HOST";
    public static final String SERVER_PORT = "Jaxmpp#SERVER_PORT";
    public static final String TLS_DISABLED = "Jaxmpp#TLS_DISABLED";
    public static final String TRUST_MANAGERS_KEY = "TRUST_MANAGERS_KEY";
    public static final String SESSION_ESTABLISHED = "jaxmpp#sessionEstablished";
    public static final String ON_CONNECT_RUNNABLE_ARRAY = "ON_CONNECT_RUNNABLE_ARRAY";

    private volatile XMPPTCPConnection connection;

    public Jaxmpp() {
        this(new SessionObject());
    }

    public Jaxmpp(SessionObject sessionObject) {
        super(sessionObject);
        register(new MessageModule(new AbstractChatManager() {
        }));
        register(new MucModule());
        register(new PresenceModule());
    }

    /**
     * Connects and logs in. With sync false this returns at once and the login runs on its own
     * thread. A failed login leaves the client disconnected; a rejected password gives an exception
     * whose cause says "Unauthorized with condition=not_authorized".
     */
    public void login(boolean sync) throws JaxmppException {
        if (!sync) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        login(true);
                    } catch (JaxmppException e) {
                        System.err.println("Jaxmpp: login failed: " + e);
                    }
                }
            }, "jaxmpp-login").start();
            return;
        }
        disconnect();
        BareJID user = sessionObject.getUserBareJid();
        if (user == null) throw new JaxmppException("No user JID set");
        sessionObject.setProperty(SESSION_ESTABLISHED, null);
        setState(Connector.State.connecting);
        final XMPPTCPConnection c;
        try {
            XMPPTCPConnectionConfiguration.Builder b = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(user.getDomain())
                    .setUsernameAndPassword(user.getLocalpart(), (String) sessionObject.getProperty(SessionObject.PASSWORD));
            String resource = (String) sessionObject.getProperty(SessionObject.RESOURCE);
            if (resource != null) b.setResource(resource);
            String host = (String) sessionObject.getProperty(SERVER_HOST);
            if (host != null) b.setHostAddress(InetAddress.getByName(host));
            Integer port = (Integer) sessionObject.getProperty(SERVER_PORT);
            if (port != null) b.setPort(port);
            if (Boolean.TRUE.equals(sessionObject.getProperty(TLS_DISABLED))) {
                b.setSecurityMode(SecurityMode.disabled);
            } else {
                b.setSecurityMode(SecurityMode.ifpossible);
                Object tms = sessionObject.getProperty(TRUST_MANAGERS_KEY);
                if (tms instanceof TrustManager[]) {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, (TrustManager[]) tms, null);
                    b.setCustomSSLContext(ssl);
                }
            }
            c = new XMPPTCPConnection(b.build());
        } catch (Exception e) {
            setState(Connector.State.disconnected);
            throw new JaxmppException("Bad connection settings: " + e.getMessage(), e);
        }
        // Stanzas are written raw, which stream management would not count.
        c.setUseStreamManagement(false);
        c.setParsingExceptionCallback(new ExceptionLoggingCallback());
        // Only message and presence stanzas reach the modules through this listener; incoming iq
        // stanzas are never passed to them, whereas Tigase's jaxmpp also hands incoming iq stanzas
        // to its modules.
        c.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(org.jivesoftware.smack.packet.Stanza stanza) {
                try {
                    process((Stanza) read(stanza.toXML(null).toString()));
                } catch (Exception e) {
                    System.err.println("Jaxmpp: cannot read " + stanza + ": " + e);
                }
            }
        }, new OrFilter(StanzaTypeFilter.MESSAGE, StanzaTypeFilter.PRESENCE));
        c.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosed() {
                closed(c);
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                closed(c);
            }
        });
        connection = c;
        try {
            c.connect();
            c.login();
        } catch (Exception e) {
            connection = null;
            c.disconnect();
            setState(Connector.State.disconnected);
            if (e instanceof SASLErrorException) {
                String condition = ((SASLErrorException) e).getSASLFailure().getSASLErrorString();
                e = new JaxmppException(e.getMessage(),
                        new JaxmppException("Unauthorized with condition=" + String.valueOf(condition).replace('-', '_'), e));
            }
            throw e instanceof JaxmppException ? (JaxmppException) e : new JaxmppException(e.getMessage(), e);
        }
        // Unlike jaxmpp, whose StreamFeaturesModule keeps the received stream:features element
        // under this key, this element has no children or attributes of its own. Only
        // getChildrenNS answers, by looking the feature up in Smack's connection and reparsing it,
        // so getChildren or getFirstChild on it find nothing.
        sessionObject.setProperty(StreamFeaturesModule.STREAMS_FEATURES_KEY, new Element("stream:features") {
            @Override
            public Element getChildrenNS(String name, String xmlns) {
                ExtensionElement f = c.getFeature(name, xmlns);
                try {
                    return f == null ? null : read(f.toXML(null).toString());
                } catch (Exception e) {
                    return null;
                }
            }
        });
        setState(Connector.State.connected);
        sessionObject.setProperty(SESSION_ESTABLISHED, Boolean.TRUE);
        Object onConnect = sessionObject.getProperty(ON_CONNECT_RUNNABLE_ARRAY);
        if (onConnect instanceof List) {
            for (Object r : (List<?>) onConnect) {
                try {
                    ((Runnable) r).run();
                } catch (Exception e) {
                    System.err.println("Jaxmpp: on-connect task failed: " + e);
                }
            }
        }
    }

    /** Closes the connection (sending unavailable presence); does nothing when not connected. */
    public void disconnect() {
        XMPPTCPConnection c = connection;
        if (c == null) return;
        setState(Connector.State.disconnecting);
        c.disconnect();
        closed(c);
    }

    /** True while logged in. */
    @Override
    public boolean isConnected() {
        XMPPTCPConnection c = connection;
        return c != null && c.isConnected() && c.isAuthenticated();
    }

    /** Writes the stanza as built; an id is added when it has none. */
    @Override
    public void send(final Element stanza) throws JaxmppException {
        XMPPTCPConnection c = connection;
        if (c == null || !c.isConnected()) throw new JaxmppException("Not connected");
        if (stanza.getAttribute("id") == null) stanza.setAttribute("id", UIDGenerator.next());
        final String xml = stanza.getAsString();
        try {
            c.sendNonza(new Nonza() {
                @Override
                public String getElementName() {
                    return stanza.getName();
                }

                @Override
                public String getNamespace() {
                    return null;
                }

                @Override
                public CharSequence toXML(String enclosingNamespace) {
                    return xml;
                }
            });
        } catch (Exception e) {
            throw new JaxmppException("Cannot send: " + e.getMessage(), e);
        }
    }

    private void closed(XMPPTCPConnection c) {
        synchronized (this) {
            if (connection != c) return;
            connection = null;
        }
        sessionObject.setProperty(SESSION_ESTABLISHED, null);
        sessionObject.setProperty(StreamFeaturesModule.STREAMS_FEATURES_KEY, null);
        setState(Connector.State.disconnected);
    }

    private void setState(Connector.State state) {
        Connector.State old = (Connector.State) sessionObject.getProperty(Connector.CONNECTOR_STAGE_KEY);
        sessionObject.setProperty(Connector.CONNECTOR_STAGE_KEY, state);
        if (old != state) eventBus.fire(new Connector.StateChangedHandler.StateChangedEvent(sessionObject, old, state));
    }

    /** Parses one element; message, presence and iq become the matching stanza classes. */
    private static Element read(String xml) throws Exception {
        XmlPullParser p = PacketParserUtils.getParserFor(xml);
        String name = p.getName();
        Element root = "message".equals(name) ? Message.create()
                : "presence".equals(name) ? Presence.create()
                : "iq".equals(name) ? IQ.create() : new Element(name);
        read(p, root, null);
        return root;
    }

    private static void read(XmlPullParser p, Element e, String parentNs) throws Exception {
        String ns = p.getNamespace();
        if (ns != null && !ns.isEmpty() && !ns.equals(parentNs)) e.setXMLNS(ns);
        for (int i = 0; i < p.getAttributeCount(); i++) {
            String prefix = p.getAttributePrefix(i);
            e.setAttribute(prefix == null ? p.getAttributeName(i) : prefix + ":" + p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                Element child = new Element(p.getName());
                e.addChild(child);
                read(p, child, e.getXMLNS());
            } else if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (text.length() > 0 && (e.getChildren().isEmpty() || text.toString().trim().length() > 0)) {
            e.setValue(text.toString());
        }
    }
}
