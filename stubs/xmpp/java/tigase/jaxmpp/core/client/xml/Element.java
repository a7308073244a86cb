// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A mutable XML element: name, attributes (xmlns is one of them), text value and children.
 * A child without its own xmlns takes the namespace of its parent.
 */
public class Element {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<Element> children = new ArrayList<>();
    private Element parent;
    private String value;

    public Element(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * In jaxmpp, Element is an interface whose accessors such as getAttribute declare
     * XMLException; here it is a class and none of its methods throw, so code written against it
     * needs no such handling.
     */
    public String getAttribute(String attName) {
        return attributes.get(attName);
    }

    /** A null value removes the attribute. */
    public void setAttribute(String attName, String attValue) {
        if (attValue == null) attributes.remove(attName);
        else attributes.put(attName, attValue);
    }

    public String getXMLNS() {
        String ns = attributes.get("xmlns");
        return ns != null || parent == null ? ns : parent.getXMLNS();
    }

    public void setXMLNS(String xmlns) {
        setAttribute("xmlns", xmlns);
    }

    /** Returns the added child. */
    public Element addChild(Element child) {
        child.parent = this;
        children.add(child);
        return child;
    }

    public List<Element> getChildren() {
        return children;
    }

    public Element getFirstChild(String childName) {
        for (Element c : children) {
            if (c.name.equals(childName)) return c;
        }
        return null;
    }

    /** First child with this name and namespace, or null. */
    public Element getChildrenNS(String childName, String xmlns) {
        for (Element c : children) {
            if (c.name.equals(childName) && xmlns != null && xmlns.equals(c.getXMLNS())) return c;
        }
        return null;
    }

    public String getAsString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    private void write(StringBuilder sb) {
        sb.append('<').append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        if (value == null && children.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        if (value != null) sb.append(escape(value));
        for (Element c : children) c.write(sb);
        sb.append("</").append(name).append('>');
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
