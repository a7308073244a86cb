package lib.shop.app.base.fragment.mall.adapter.layout;

/**
 * Layout facts of the mall home list, shared with its rows.
 */
public class HomeLayoutInfo {

    /** Height in px of the home RecyclerView, set once it is laid out. */
    public static int recyclerHeight;
}
