// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xml;

/** Starts an element; getElement() hands it out. */
public class ElementBuilder {
    private final Element element;

    private ElementBuilder(Element element) {
        this.element = element;
    }

    public static ElementBuilder create(String name) {
        return new ElementBuilder(new Element(name));
    }

    public static ElementBuilder create(String name, String xmlns) {
        return new ElementBuilder(ElementFactory.create(name, null, xmlns));
    }

    public Element getElement() {
        return element;
    }
}
