package common.app.my.beans;

import java.io.Serializable;

/**
 * A reply under a friend-circle post: its id, who wrote it and the text.
 */
public class FriendCircleChatBean implements Serializable {
    public String id;
    public String nickname;
    public String content;
}
