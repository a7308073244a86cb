/*
 * Feeds a list view of chat conversations, with one row per ConversionEntity in the conversations
 * list. getView builds a GroupChatRow or SingleChatRow the first time a row is needed, choosing by
 * the adapter-wide chatType, and rebinds recycled rows through BaseChatRow.bind. Rows get the
 * name/icon map and the ChatPresenter through the getters. notifyDataSetChanged redraws only while
 * ChatFragment or GroupChatFragment reports itself active, and otherwise raises their needRefresh
 * flags so the page can refresh later.
 */
package messager.app.im.ui.fragment.chat.conversation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.collection.ArrayMap;

import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.ui.base.BaseFragment;

import java.util.List;

import app.chat.mvp.ChatPresenter;

import messager.app.im.pojo.NameIco;
import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.chat.GroupChatFragment;
import messager.app.im.ui.fragment.chat.adapter.view.BaseChatRow;
import messager.app.im.ui.fragment.chat.adapter.view.GroupChatRow;
import messager.app.im.ui.fragment.chat.adapter.view.SingleChatRow;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;

import xmpp.client.XmppClient;

public class ChatConversationAdapter extends BaseAdapter {
    public BaseFragment view ;
    public List<ConversionEntity> conversations;
    public ArrayMap<String,NameIco> nameIcons;

    public ChatPresenter rowListener;
     /**
      * Set once at construction; createRow uses it for every row, whatever getItemViewType reports
      * for the item.
      */
     public int chatType=0; //0 群 ，1个人
    public ChatConversationAdapter(BaseFragment context,List<ConversionEntity>  conversations,ChatPresenter rowListener,int chatType) {
        super();
        this.conversations = conversations;
        this.view = context;
        this.rowListener=rowListener;
        nameIcons=new ArrayMap<String,NameIco>();
        XmppClient.getInstance().getChatManager();
        this.chatType=chatType;
    }

    /**
     * True only when an account exists and has a non-empty user name and access token.
     */
    public  boolean isLoggedIn() {
        Account account=  AppState.getInstance().getAccount();
        return account!=null&&!TextUtils.isEmpty(account.userName)&&!TextUtils.isEmpty(account.accessToken);
    }


    @Override
    public int getCount() {
        return conversations != null ? conversations.size() : 0;
    }

    /**
     * A position at or past the end returns the last conversation instead, so position 5 on a
     * 3-item list gives item 2.
     */
    @Override
    public Object getItem(int position) {
        if (position >= conversations.size()) {
            return conversations.get(conversations.size() - 1);
        }
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is for group conversations and 1 for the rest; both stay below the count from
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        /**
         *  群
         */
        if(((ConversionEntity)getItem(position)).mConversation.isGroup()){
            return 0;
        }
       else return 1;

    }

    public   final View createRow(ConversionEntity message, int position) {
        if(this.chatType==0)
        return new GroupChatRow(this.view, message, position,ChatConversationAdapter.this);
        else
            return new SingleChatRow(this.view, message, position,ChatConversationAdapter.this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // While logged out, a recycled row is returned as it stands without rebinding; a row built
        // fresh is still created and bound.
        if (!isLoggedIn() && convertView != null) {
            return convertView;
        }
        ConversionEntity message = (ConversionEntity) getItem(position);
        if (convertView == null) {
            convertView = createRow(message, position);
        }
      ((BaseChatRow) convertView).bind(message, position);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {

        // BaseAdapter's default of 1 plus 2 gives 3 types, which leaves room for types 0 and 1.
        return super.getViewTypeCount()+2;
    }


    /**
     * Get the adapter's cached list of all name and icon.
     */


    public ArrayMap<String, NameIco> getNameIcons() {
        return nameIcons;
    }


    public ChatPresenter getRowListener() {
        return rowListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // When ChatFragment is active but GroupChatFragment is not, the list is redrawn yet both
        // needRefresh flags still end up true, because the else branch follows only the group
        // check.
        if (ChatFragment.chatActive) {
            super.notifyDataSetChanged();
            ChatFragment.needRefresh = false;
        }

        if (GroupChatFragment.isPageActive) {
            super.notifyDataSetChanged();
            GroupChatFragment.needRefresh = false;
        } else {
            ChatFragment.needRefresh = true;
            GroupChatFragment.needRefresh = true;
        }
    }
}
