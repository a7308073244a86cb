package common.app.pojo;

/**
 * One article written by the user: title, summary (remark), content, cover, creation and update
 * time, and audit state (0 under review, 1 approved, 2 rejected).
 */
public class PostArticleListBean {

    public String id;
    public String title;
    public String remark;
    public String content;
    public String cover;
    public String w_time;
    public String u_time;
    public int audit;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getW_time() {
        return w_time;
    }

    public String getU_time() {
        return u_time;
    }

    public int getAudit() {
        return audit;
    }
}
