// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.stanzas;

/**
 * The type attribute of message, presence and iq stanzas. "ack" is the server's delivery
 * acknowledgement for a sent message. Callers compare ordinals with their own enums, so the
 * message types keep the first places.
 */
public enum StanzaType {
    chat,
    groupchat,
    normal,
    headline,
    error,
    ack,
    get,
    set,
    result,
    available,
    unavailable,
    probe,
    subscribe,
    subscribed,
    unsubscribe,
    unsubscribed;

    /** Null for a missing or unknown type. */
    public static StanzaType fromString(String type) {
        if (type == null) return null;
        try {
            return valueOf(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
