/*
 * Gives BaseChatRow the single-chat layout and resolves the peer's name and avatar. For the robot
 * account it sets the system-notice title and icon directly. For anyone else it looks up the
 * friend by account and reports through onNameIcoLoaded, which caches the result per local part.
 */
package messager.app.im.ui.fragment.chat.adapter.view;

import app.chat.view.MessageUtils;
import app.core.ui.base.BaseFragment;
import app.core.util.ImageLoader;
import app.ui.loading.ErrorSubscriber;
import common.app.im.model.entity.Friends;
import messager.app.R;
import messager.app.im.ui.fragment.chat.conversation.adapter.ChatConversationAdapter;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;
import xmpp.client.XmppClient;

/**
 * Conversation row of a one-to-one chat: the peer is a friend, or the robot (system notices).
 */
public class SingleChatRow extends BaseChatRow {

    public SingleChatRow(BaseFragment fragment, ConversionEntity entity, int position, ChatConversationAdapter adapter) {
        super(fragment, entity, position, adapter);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the chat_row_* ids that the base constructor looks up.
        return R.layout.chat_row_single;
    }

    @Override
    public void loadNameIco(String localPart) {
        // The robot branch writes to the views without caching anything, so every bind of a robot
        // row runs this again.
        if (XmppClient.getInstance().isRobot(localPart)) {
            tvName.setText(MessageUtils.getString(R.string.system_notice));
            ImageLoader.loadResourceImage(context, R.drawable.robot_notice_ico, ivAvatar);
            return;
        }
        repository.getFriendByAccount(localPart, new ErrorSubscriber<Friends>() {
            @Override
            public void onSuccess(Friends friends) {
                // An unknown account leaves the placeholder name and head from bind.
                if (friends != null) {
                    onNameIcoLoaded(localPart, MessageUtils.getDisplayName(friends), friends.avatar);
                }
            }
        });
    }
}
