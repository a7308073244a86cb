/*
 * Gives BaseChatRow the group row layout. It fetches the group named by the conversation's local
 * part through the repository, cached or from the server. A non-null result goes to
 * onNameIcoLoaded, which caches it and rebinds the row if it still shows that group.
 */
package messager.app.im.ui.fragment.chat.adapter.view;

import app.core.ui.base.BaseFragment;
import app.ui.loading.ErrorSubscriber;
import common.app.im.model.entity.ImGroup;
import messager.app.R;
import messager.app.im.ui.fragment.chat.conversation.adapter.ChatConversationAdapter;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;

/**
 * Conversation row of a group chat: name and logo come from the group.
 */
public class GroupChatRow extends BaseChatRow {

    public GroupChatRow(BaseFragment fragment, ConversionEntity entity, int position, ChatConversationAdapter adapter) {
        super(fragment, entity, position, adapter);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the chat_row_* ids that the base constructor looks up.
        return R.layout.chat_row_group;
    }

    @Override
    public void loadNameIco(String localPart) {
        repository.getGroupOrFetch(localPart, new ErrorSubscriber<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                // A null group leaves the placeholder from bind: the raw local part and the
                // default head.
                if (group != null) {
                    onNameIcoLoaded(localPart, group.groupName, group.groupLogo);
                }
            }
        });
    }
}
