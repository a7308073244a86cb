package messager.app.im.ui.fragment.chat.pojo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

/**
 * Wraps one conversation for the list. isEdit and isSelect start false for every new instance.
 */
public class ConversionEntity {
    public XsyImConversation mConversation;
    public int mType;
    public String mIco;
    public String mName;
    public int mCount;
    public boolean isEdit = false;
    public boolean isSelect = false;

    /**
     * Sorts in place, largest getMsgTime() first. Every entry needs a non-null mConversation, otherwise
     * this throws NullPointerException.
     */
    public static void sortConByLastTime(List<ConversionEntity> list) {
        Collections.sort(list, new Comparator<ConversionEntity>() {
            @Override
            public int compare(ConversionEntity o1, ConversionEntity o2) {

                // The operands are swapped on purpose (o2 first) to give descending order. With
                // getMsgTime() of 5 and 9, the 9 entry comes first.
                XsyMessage lastMessage1 = o2.mConversation.getLastMessage();
                XsyMessage lastMessage2 = o1.mConversation.getLastMessage();
                // An entry whose getLastMessage() is null compares equal to any other entry, so it keeps no
                // fixed position.
                if (lastMessage2 == null || lastMessage1 == null)
                    return 0;
                else
                    return lastMessage1.getMsgTime() == lastMessage2.getMsgTime() ? 0 : (lastMessage1.getMsgTime() > lastMessage2.getMsgTime() ? 1 : -1);
            }
        });
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setEdit(boolean edite) {
        this.isEdit = edite;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when mConversation is null.
        return "ConversionEntity{" +
                "id=" + mConversation.getConversationId() +
                ", mName='" + mName + '\'' +
                '}';
    }
}
