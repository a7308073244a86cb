package base.app.ui.listener;

/**
 * Row actions of a list: a tap on the row, a long press on it, or a tap on a view inside it. Each
 * receives the row position.
 */
public interface OnItemActionListener {

    void onItemClick(int position);

    void onItemLongClick(int position);

    void onItemChildClick(int position);
}
