package common.app.my.beans;

/**
 * A fan of the user in a pick list: user id, nickname and avatar, and whether it is picked.
 */
public class MyFansBean {

    public String uid;
    public String nickname;
    public String logo;
    public boolean select;

    public String getUid() {
        return uid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
