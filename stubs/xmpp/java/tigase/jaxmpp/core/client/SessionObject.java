// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Properties of one account. Session properties are cleared on every new login; user properties
 * (account settings such as {@link #USER_BARE_JID} and {@link #PASSWORD}) are kept. getProperty
 * looks in the session properties first.
 */
public class SessionObject {
    /** BareJID of the account. */
    public static final String USER_BARE_JID = "userBareJid";
    /** String password. */
    public static final String PASSWORD = "password";
    /** String resource; the server picks one when absent. */
    public static final String RESOURCE = "resource";

    private final Map<String, Object> properties = new ConcurrentHashMap<>();
    private final Map<String, Object> userProperties = new ConcurrentHashMap<>();

    public Object getProperty(String key) {
        Object v = properties.get(key);
        if (v == null) v = userProperties.get(key);
        return v;
    }

    /** A null value removes the property. */
    public SessionObject setProperty(String key, Object value) {
        if (value == null) properties.remove(key);
        else properties.put(key, value);
        return this;
    }

    public SessionObject setUserProperty(String key, Object value) {
        if (value == null) userProperties.remove(key);
        else userProperties.put(key, value);
        return this;
    }

    public BareJID getUserBareJid() {
        return (BareJID) getProperty(USER_BARE_JID);
    }

    /** Drops the session properties, keeps the user properties. */
    public void clear() {
        properties.clear();
    }
}
