// Replacement for the renamed XMPP client library (telnolor.jaxmpp), built on Smack 4.3 (org.igniterealtime.smack).
package telnolor.jaxmpp.core.client.xml;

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
