package app.zenmelix.list;

import app.core.mvp.base.BasePresenter;

public interface ShopListPresenter extends BasePresenter {
    /**
     * Resets to page one, stores the filters and loads the first page.
     */
    void search(String name, String indusName, String province, String city, String district, String distance);
    /**
     * Fetches the page after the last one loaded, using the filters from the last search.
     */
    void loadPage();

    /**
     * Loads the filter lists (areas, industries) shown before the first search.
     */
    void loadInitialData();
}
