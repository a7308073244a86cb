package common.app.pojo;

/**
 * One row of a bottom list dialog: title and an optional image (url img, else resource iconId).
 */
public class BottomListItemBean {

    public String title;
    public String img;
    public int iconId;

    public BottomListItemBean(String title) {
        this.title = title;
    }
}
