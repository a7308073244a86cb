/*
 * Re-wraps a DnssecAnswer of SRV records as an SrvAnswer by rebuilding it from the delegate's
 * question, message and reasons, so answers and verified are derived the same way again.
 */
package dns.dnssec;

import org.minidns.MiniDnsException;
import org.minidns.record.SRV;

public class SrvAnswer extends DnssecAnswer<SRV> {
    public SrvAnswer(DnssecAnswer<SRV> delegate, DnsQueryClient dnsQueryClient) throws MiniDnsException.NullResultException {
        super(delegate.question, delegate.message, delegate.unverifiedReasons);
        dnsQueryClient.getClient().getPreferedIpVersion();
    }
}
