// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.capabilities;

import java.util.Collection;
import java.util.Set;

import tigase.jaxmpp.core.client.xmpp.modules.disco.DiscoveryModule;

/** Storage for XEP-0115 entity capabilities, keyed by caps node ("node#ver"). */
public interface CapabilitiesCache {
    Set<String> getFeatures(String node);

    DiscoveryModule.Identity getIdentity(String node);

    Set<String> getNodesWithFeature(String feature);

    boolean isCached(String node);

    void store(String node, String identityName, String identityCategory, String identityType, Collection<String> features);
}
