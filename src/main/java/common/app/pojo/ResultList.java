package common.app.pojo;

import common.app.base.model.http.bean.PageData;

/**
 * A list answer's data ({"data":[...]}); the same shape as PageData.
 */
public class ResultList<T> extends PageData<T> {
}
