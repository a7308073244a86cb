package common.app.my.beans;

import java.io.Serializable;

/**
 * A video attached to a friend-circle post.
 */
public class FriendCircleVideoBean implements Serializable {
}
