/*
 * Plain holder pairing an int kind with text; kind has no setter here.
 */
package app.core.popup;

public class ShareMeta {

    public int kind;
    public String text;

    public int getKind() {
        return kind;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
