/*
 * Holds an ordered list of strings taken from constructor varargs.
 */
package chat.im.manager.data.remote.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：TagList
 * @包名: chat.im.manager.data.remote.bean
 */
public class TagList {

    /**
     * values is already an empty list here, because field initializers run before the constructor
     * body.
     */
    public TagList(String s, String... v) {
        for (String i : v) {
            values.add(i);
        }
    }

    public List<String> values = new ArrayList<>();
}
