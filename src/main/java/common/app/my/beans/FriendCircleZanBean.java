package common.app.my.beans;

import java.io.Serializable;

/**
 * A user who liked a friend-circle post, shown by name.
 */
public class FriendCircleZanBean implements Serializable {

    public String nikename;

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }
}
