/*
 * Defines the base for DNS lookups that return DNSSEC-aware answers. Subclasses supply
 * query(Question), and the helper methods turn a name plus a record class, or SRV service parts,
 * into one Question routed through that method. The SRV helpers chain downward: querySrvType, then
 * querySrvService, then querySrvNames, then querySrv, then queryByType, then query. Each step
 * composes the name, and the typed result is wrapped in an SrvAnswer together with this client.
 */
package dns.dnssec;

import java.io.IOException;

import org.minidns.AbstractDnsClient;
import org.minidns.dnsmessage.Question;
import org.minidns.dnsname.DnsName;
import org.minidns.hla.SrvProto;
import org.minidns.hla.SrvService;
import org.minidns.hla.SrvType;
import org.minidns.iterative.ReliableDnsClient;
import org.minidns.record.Data;
import org.minidns.record.Record;
import org.minidns.record.SRV;

public abstract class DnsQueryClient {
    static {
        new ReliableDnsClient();
    }

    /**
     * Set once in the constructor and returned by getClient; SrvAnswer reaches the underlying
     * client through it.
     */
    public final AbstractDnsClient client;

    /**
     * Subclasses resolve the question and report its DNSSEC state in the returned answer.
     */
    public abstract <D extends Data> DnssecAnswer<D> query(Question q) throws IOException;

    public DnsQueryClient(AbstractDnsClient client) {
        this.client = client;
    }

    public final AbstractDnsClient getClient() {
        return client;
    }

    public final <D extends Data> DnssecAnswer<D> queryByType(DnsName qname, Class<D> dataType) throws IOException {
        // Record.TYPE.getType maps the data class to its record type, for example SRV.class to the
        // SRV type, so callers never name the type twice.
        Record.TYPE rrType = Record.TYPE.getType(dataType);
        Question question = new Question(qname, rrType);
        return query(question);
    }

    public SrvAnswer querySrv(DnsName qname) throws IOException {
        DnssecAnswer<SRV> answer = queryByType(qname, SRV.class);
        return new SrvAnswer(answer, this);
    }

    public SrvAnswer querySrvNames(DnsName service, DnsName proto, DnsName name) throws IOException {
        // Joins the three names label by label, for example "_xmpp-client", "_tcp" and
        // "example.org" into "_xmpp-client._tcp.example.org".
        DnsName qname = DnsName.from(service, proto, name);
        return querySrv(qname);
    }

    public SrvAnswer querySrvService(SrvService service, SrvProto proto, DnsName name) throws IOException {
        return querySrvNames(service.dnsName, proto.dnsName, name);
    }

    public SrvAnswer querySrvType(SrvType type, String name) throws IOException {
        // The SrvType supplies both the service and the protocol labels; only the host name is
        // parsed from the string.
        return querySrvService(type.service, type.proto, DnsName.from(name));
    }
}
