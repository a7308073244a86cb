/*
 * Turns a list of phone contacts into TagList items, one per contact and in the same order.
 */
package chat.im.manager.data.remote.bean;

import java.util.ArrayList;
import java.util.List;

import app.media.ContactLoader;

/**
 * @类名：TagListConverter
 * @包名: chat.im.manager.data.remote.bean
 */
public class TagListConverter {
    public List<TagList> items = new ArrayList<>();

    /**
     * A null list throws on size(); an empty list leaves items empty.
     */
    public TagListConverter(List<ContactLoader.ContactItem> list) {
        for (int i = 0; i < list.size(); i++) {
            ContactLoader.ContactItem phoneContacts = list.get(i);
            // The contact's phone becomes this TagList's values.
            TagList tagList = new TagList(phoneContacts.name, phoneContacts.phone);
            items.add(tagList);
        }
    }
}
