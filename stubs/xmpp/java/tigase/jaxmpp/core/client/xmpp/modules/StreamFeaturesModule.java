// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xml.Element;

/** Access to the stream features the server offered on the current connection. */
public class StreamFeaturesModule {
    /** Session property holding the features element; set by the client after connecting. */
    public static final String STREAMS_FEATURES_KEY = "StreamFeaturesModule#STREAMS_FEATURES_KEY";

    /** Null while not connected. */
    public static Element getStreamFeatures(SessionObject sessionObject) {
        return (Element) sessionObject.getProperty(STREAMS_FEATURES_KEY);
    }
}
