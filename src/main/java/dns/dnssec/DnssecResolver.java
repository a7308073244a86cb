package dns.dnssec;

import java.io.IOException;
import java.util.Set;

import org.minidns.MiniDnsException;
import org.minidns.cache.MiniDnsCacheFactory;
import org.minidns.dnsmessage.Question;
import org.minidns.dnssec.DnssecClient;
import org.minidns.dnssec.DnssecMessage;
import org.minidns.dnssec.UnverifiedReason;
import org.minidns.iterative.ReliableDnsClient;
import org.minidns.record.Data;

/**
 * Resolves through a DNSSEC-validating client. dnssecClient answers query() and is also the client
 * handed to the superclass, so getClient() returns the same object.
 */
public class DnssecResolver extends DnsQueryClient {
    public final DnssecClient dnssecClient;
    public static final DnssecResolver DEFAULT = new DnssecResolver();
    public final DnssecClient iterativeClient;
    public final DnssecClient recursiveClient;

    /**
     * The verified state comes from the reasons the solver recorded: an empty set means verified,
     * and any entry means not verified.
     */
    public static <D extends Data> DnssecAnswer<D> toResult(Question question, DnssecMessage solverResult) throws MiniDnsException.NullResultException {
        Set<UnverifiedReason> unverifiedReasons = solverResult.getUnverifiedReasons();
        return new DnssecAnswer<>(question, solverResult, unverifiedReasons);
    }

    @Override
    public <D extends Data> DnssecAnswer<D> query(Question question) throws IOException {
        return toResult(question, dnssecClient.queryDnssec(question));
    }

    public DnssecResolver() {
        this(new MiniDnsCacheFactory() {
            @Override
            public org.minidns.DnsCache newCache() {
                return new org.minidns.cache.ExtendedLruCache();
            }
        });
    }

    public DnssecResolver(MiniDnsCacheFactory cacheFactory) {
        this(new DnssecClient(cacheFactory.newCache()), cacheFactory);
    }

    /**
     * Each mode-restricted client gets its own cache from the factory, so iterative, recursive and
     * dnssecClient lookups never share cached entries.
     */
    public DnssecResolver(DnssecClient dnssecClient, MiniDnsCacheFactory cacheFactory) {
        super(dnssecClient);
        this.dnssecClient = dnssecClient;
        iterativeClient = new DnssecClient(cacheFactory.newCache());
        iterativeClient.setMode(ReliableDnsClient.Mode.iterativeOnly);
        recursiveClient = new DnssecClient(cacheFactory.newCache());
        recursiveClient.setMode(ReliableDnsClient.Mode.recursiveOnly);
    }
}
