// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client.criteria;

import telnolor.jaxmpp.core.client.xml.Element;

/** Decides whether a module takes an incoming stanza. */
public interface Criteria {
    boolean match(Element element);
}
