// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/** An XMPP error reply. */
public class XMPPException extends JaxmppException {
    private final ErrorCondition condition;

    public XMPPException(ErrorCondition condition, String message) {
        super(message == null ? condition.getElementName() : message);
        this.condition = condition;
    }

    public ErrorCondition getCondition() {
        return condition;
    }

    /** Stanza error conditions (RFC 6120, 8.3.3). */
    public enum ErrorCondition {
        bad_request, conflict, feature_not_implemented, forbidden, gone, internal_server_error,
        item_not_found, jid_malformed, not_acceptable, not_allowed, not_authorized, policy_violation,
        recipient_unavailable, redirect, registration_required, remote_server_not_found,
        remote_server_timeout, resource_constraint, service_unavailable, subscription_required,
        undefined_condition, unexpected_request;

        /** The element name, e.g. "item-not-found". */
        public String getElementName() {
            return name().replace('_', '-');
        }

        public static ErrorCondition fromElementName(String name) {
            for (ErrorCondition c : values()) {
                if (c.getElementName().equals(name)) return c;
            }
            return null;
        }
    }
}
