/*
 * Callbacks reporting batches of chat messages added to, updated in or removed from a list.
 */
package app.roster;

import java.util.List;

import org.tigase.messenger.chat.XsyMessage;

public interface MessageListListener {

    void onMessagesAdded(List<XsyMessage> messages);

    void onMessagesUpdated(List<XsyMessage> messages);

    void onMessagesRemoved(List<XsyMessage> messages);

}
