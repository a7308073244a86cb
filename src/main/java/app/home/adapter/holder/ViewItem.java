/*
 * One row of the home list: type picks the holder, content is what that holder binds, and spacing
 * is the gap above the row.
 */
package app.home.adapter.holder;

public class ViewItem<T> {
    public int type;
    public T content;
    public int spacing;

    public ViewItem(int type, int spacing) {
        this.type = type;
        this.spacing = spacing;
    }
}
