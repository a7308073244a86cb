package common.app.pojo;

import java.util.List;

/**
 * A page of the user's own articles.
 */
public class BasePostArticleListBean {

    public List<PostArticleListBean> data;

    public List<PostArticleListBean> getData() {
        return data;
    }
}
