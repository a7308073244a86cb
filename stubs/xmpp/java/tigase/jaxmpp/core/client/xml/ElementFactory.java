// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xml;

/** Creates free-standing elements. */
public class ElementFactory {
    public static Element create(String name) {
        return new Element(name);
    }

    /** A null value or namespace is left out. */
    public static Element create(String name, String value, String xmlns) {
        Element e = new Element(name);
        e.setValue(value);
        if (xmlns != null) e.setXMLNS(xmlns);
        return e;
    }
}
