package common.app.base.model.http.bean;

import java.util.List;

/**
 * One page of a list answer: {"current_page":1,"data":[...]} inside the Result envelope.
 */
public class PageData<T> {
    public int current_page;
    public List<T> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<T> getData() {
        return data;
    }
}
