// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.utils;

/** XML character entities. */
public class EscapeUtils {
    /** Turns &amp;lt; &amp;gt; &amp;quot; &amp;apos; and &amp;amp; back into characters. */
    public static String unescape(String s) {
        if (s == null || s.indexOf('&') < 0) return s;
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
