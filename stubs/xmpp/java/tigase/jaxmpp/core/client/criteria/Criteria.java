// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.criteria;

import tigase.jaxmpp.core.client.xml.Element;

/** Decides whether a module takes an incoming stanza. */
public interface Criteria {
    boolean match(Element element);
}
