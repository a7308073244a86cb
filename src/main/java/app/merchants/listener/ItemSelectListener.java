/*
 * Callback for a selected item; it receives a type code, the item's position and its text.
 */
package app.merchants.listener;

public interface ItemSelectListener {
    void onItemSelected(int type, int position, String text);
}
