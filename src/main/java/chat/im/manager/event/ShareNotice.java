/*
 * Event object carrying a position and a type as public, mutable ints; toString renders both.
 */
package chat.im.manager.event;

/**
 * @类名：ShareNotice
 * @包名: chat.im.manager.event
 */
public class ShareNotice {
    public ShareNotice(int postion, int type) {
        this.position = postion;
        this.type = type;
    }

    public int position;
    public int type;

    @Override
    public String toString() {
        return "ShareNotice{" +
                "postion=" + position +
                ", type=" + type +
                '}';
    }
}
