// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.xml.Element;

public class Message extends Stanza {
    protected Message() {
        super("message");
    }

    public static Message create() {
        return new Message();
    }

    public String getBody() {
        return childValue("body");
    }

    /** A null body removes the body element. */
    public void setBody(String body) {
        setChildValue("body", body);
    }

    public String getThread() {
        return childValue("thread");
    }

    public void setThread(String thread) {
        setChildValue("thread", thread);
    }

    private String childValue(String name) {
        Element e = getFirstChild(name);
        return e == null ? null : e.getValue();
    }

    private void setChildValue(String name, String value) {
        Element e = getFirstChild(name);
        if (e != null) getChildren().remove(e);
        if (value != null) {
            Element c = new Element(name);
            c.setValue(value);
            addChild(c);
        }
    }
}
