package base.common.ui.listener;

/**
 * Row actions of the goods, specification, logistics, bank card and collection lists. Each list
 * reports the row position through the methods it uses; the others do nothing by default.
 */
public interface CommodityActionListener {

    default void onItemClick(int position) {
    }

    default void onItemLongClick(int position) {
    }

    default void onEdit(int position) {
    }

    default void onDelete(int position) {
    }

    default void onSelect(int position) {
    }

    default void onSelectChanged(int position) {
    }

    default void onCheckChanged(int position) {
    }

    default void onFavorite(int position) {
    }

    default void onSetDefault(int position) {
    }

    default void choosePickupPoint(int position) {
    }

    default void onChildClick(int position) {
    }

    default void onScan(int position) {
    }

    default void onItemEdit(int position) {
    }

    default void onItemDelete(int position) {
    }

    default void onOpenClick(int position) {
    }

    default void onAreaSelect(int position) {
    }

    default void onPrimaryAction(int position) {
    }

    default void onSecondaryAction(int position) {
    }
}
