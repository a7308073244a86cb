// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

/** A bare address, localpart@domain (the localpart may be absent). Immutable. */
public class BareJID implements Comparable<BareJID> {
    private final String localpart;
    private final String domain;
    private final String asString;

    BareJID(String localpart, String domain) {
        this.localpart = localpart == null || localpart.isEmpty() ? null : localpart;
        this.domain = domain == null ? "" : domain.toLowerCase();
        this.asString = this.localpart == null ? this.domain : this.localpart + "@" + this.domain;
    }

    /** Any resource part of the string is dropped. */
    public static BareJID bareJIDInstance(String jid) {
        int slash = jid.indexOf('/');
        String bare = slash >= 0 ? jid.substring(0, slash) : jid;
        int at = bare.indexOf('@');
        return at >= 0 ? new BareJID(bare.substring(0, at), bare.substring(at + 1)) : new BareJID(null, bare);
    }

    public static BareJID bareJIDInstance(String localpart, String domain) {
        return new BareJID(localpart, domain);
    }

    public String getLocalpart() {
        return localpart;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BareJID && asString.equals(((BareJID) o).asString);
    }

    @Override
    public int hashCode() {
        return asString.hashCode();
    }

    @Override
    public int compareTo(BareJID o) {
        return asString.compareTo(o.asString);
    }

    @Override
    public String toString() {
        return asString;
    }
}
