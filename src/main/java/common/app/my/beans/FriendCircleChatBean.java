package common.app.my.beans;

import java.io.Serializable;

/**
 * A reply under a friend-circle post.
 */
public class FriendCircleChatBean implements Serializable {
}
