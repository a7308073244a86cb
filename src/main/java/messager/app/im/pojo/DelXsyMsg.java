package messager.app.im.pojo;

import org.tigase.messenger.chat.XsyMessage;

/**
 * Event: delete a message from a conversation (target id, group or single chat).
 */
public class DelXsyMsg {

    public XsyMessage mMessage;
    public String mTarget;
    public boolean isGroup;

    public DelXsyMsg(XsyMessage message, String target, boolean isGroup) {
        this.mMessage = message;
        this.mTarget = target;
        this.isGroup = isGroup;
    }
}
