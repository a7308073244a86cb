/*
 * Lets the user pick a recent conversation or a search result as the target for forwarding a
 * message or shared content. getBundleData turns the launch parameter into a ForwardData held in
 * the ThreadLocalForward singleton. That parameter is a chat message, a Share2Con object or its
 * JSON, or a two-string type/data list. onResume stores that data again and onDestroyView clears
 * it. The search box swaps the list between two adapters, a click opens ForwardDialog with the
 * chosen target, and presenter callbacks refresh the visible adapter or finish the activity.
 */
package messager.app.im.ui.fragment.conversion.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import common.app.im.model.entity.SearchEntity;
import common.app.im.pojo.Share2Con;

import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.core.util.Logger;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import forward.presenter.ForwardContainer;
import forward.presenter.ForwardPresenter;
import forward.presenter.ForwardView;
import forward.presenter.adapter.SearchAdapter;
import forward.presenter.adapter.ForwardAdapter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.NameIco;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.contact.ContactFragment;
import messager.app.im.ui.fragment.new_chat.GroupChat;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

import messenger.im.chat.ui.session.forward.ForwardDialog;

public class ForwardFragment extends BaseFragment<ForwardView> implements ForwardContainer {

    @BindView(R2.id.forward_back)
    ImageView mForwardBack;
    @BindView(R2.id.forward_more)
    TextView mForwardMore;
    @BindView(R2.id.forward_search)
    EditText mForwardSearch;
    @BindView(R2.id.forward_create_new_group)
    TextView mForwardCreateNewGroup;
    @BindView(R2.id.forward_create_pic_group)
    TextView mForwardCreatePicGroup;
    @BindView(R2.id.forward_latest_list)
    ListView mForwardLatestList;

    ForwardAdapter conversationAdapter;
    private XsyMessage message = null;

    private SearchAdapter searchAdapter;

    private List<XsyImConversation> conversations;
    private Gson gson = new Gson();
    private List<SearchEntity> searchResults = new ArrayList<>();
    /**
     * True while the search box holds non-blank text; item clicks and notifyDataChanged use it to
     * choose between the two adapters.
     */
    private boolean searching;
    /**
     * Type tag and payload for text or image forwards; onResume rebuilds the ForwardData from them
     * whenever share2Con is null.
     */
    private String shareType;
    private String shareData;
    /**
     * When non-null, onResume stores this card instead of shareType/shareData.
     */
    private Share2Con share2Con;

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        // Branches are checked in order, so a message or Share2Con parameter is handled before the
        // array-string flag is consulted. A message that is neither text nor image stores nothing.
        if (mParamData instanceof XsyMessage) {
            message = (XsyMessage) mParamData;
            if (message != null && message.getType() == XsyMessage.Type.TXT) {
                prepareShareMessage();
            } else if (message != null && message.getType() == XsyMessage.Type.IMAGE) {
                prepareImageShare();
            }
        } else if (mParamData instanceof Share2Con) {
            share2Con = (Share2Con) mParamData;
            // 4099 is the type tag paired with every Share2Con payload in this class.
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(share2Con));
        } else if (mIsArrayString) {
            // Expects the order built by createShareIntent: index 0 is the share type, index 1 the
            // data.
            ArrayList<String> arrayList = (ArrayList<String>) mParamData;
            shareType = arrayList.get(0);
            shareData = arrayList.get(1);
            pushForwardData();
        } else if (mParamData instanceof String) {
            share2Con = new Gson().fromJson(mParamData.toString(), Share2Con.class);
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(share2Con));
        }
    }

    private void prepareShareMessage() {
        // A text message whose MSG_TYPE is MESSAGE_SHARE_TYPE carries a Share2Con as JSON in
        // MESSAGE_SHARE_DATA, so it is forwarded as that card rather than as its body text.
        if (hasMessageType(message, "MESSAGE_SHARE_TYPE")) {
            String shareData = message.getAttributeOrDefault("MESSAGE_SHARE_DATA", "");
            share2Con = gson.fromJson(shareData, Share2Con.class);
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(share2Con));
        } else {
            MessageBody body = message.getBody();
            shareData = body.getBodyOrEmpty();
            shareType = "SHARETYPE_TEXT";
            // 4098 pairs with text payloads and 4097 with image payloads throughout this class.
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4098).setData(shareData));
        }

    }

    /**
     * A missing MSG_TYPE reads as empty, so this matches only when the stored value equals the
     * given non-null type.
     */
    private boolean hasMessageType(XsyMessage message, String type) {
        return type != null
                && type.equals(message.getAttributeOrDefault("MSG_TYPE", ""));
    }

    private void prepareImageShare() {
        MessageBody body = message.getBody();
        shareData = body.getLocalUrlOrEmpty();
        Logger.debug("ContextMenu","oo"+shareData);
        File file = new File(shareData);
        if (!file.exists()) {
            // the local url may be given as a file URI
            try {
                // If parsing throws, file keeps the first non-existent path, so the thumbnail
                // fallback below is taken.
                file = new File(new URI(shareData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!file.exists()){
                Logger.debug("ContextMenu","oo"+shareData);
                shareData = body.getLocalThumUrl();
            }else {
                shareData=file.toString();
            }
            Logger.debug("ContextMenu","oo"+shareData);
        }

        // Only the thumbnail fallback can leave shareData null at this point.
        if (shareData == null) {
            shareData = body.getRemoteUrl();
        }
        shareType = "SHARETYPE_IMG";
        ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4097).setData(shareData));
    }

    /**
     * Does nothing when shareType is neither text nor image, so no forward data is stored in that
     * case.
     */
    private void pushForwardData() {
        if ("SHARETYPE_TEXT".equals(shareType)) {
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4098).setData(shareData));
        } else if ("SHARETYPE_IMG".equals(shareType)) {
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4097).setData(shareData));
        }
    }

    @Override
    public void initEvents() {
        mForwardSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String searchKey = mForwardSearch.getText().toString().trim();
                // Blank or whitespace-only input restores the recent-conversation list and leaves
                // search mode.
                if (TextUtils.isEmpty(searchKey)) {
                    mForwardLatestList.setAdapter(conversationAdapter);
                    conversationAdapter.notifyDataSetChanged();
                    searching = false;
                } else {
                    searchAdapter.setKeyword(searchKey);
                    // searching is set before the search call, so notifyDataChanged refreshes the
                    // search adapter whenever the presenter calls it.
                    searching = true;
                    mForwardLatestList.setAdapter(searchAdapter);
                    mPresenter.search(searchKey);

                }
            }
        });

        mForwardBack.setOnClickListener(v -> mActivity.finish());
        // The button is hidden, though it still gets a listener that only shows a toast.
        mForwardMore.setVisibility(View.GONE);
        mForwardMore.setOnClickListener(v -> Toast.makeText(mActivity, R.string.exploit, Toast.LENGTH_SHORT).show());

        mForwardCreateNewGroup.setOnClickListener(v -> targetFragment(ContactFragment.class.getName()));
        mForwardCreatePicGroup.setOnClickListener(v -> startActivity(new Intent(getContext(), GroupChat.class)));

        // Reads the target id, name and avatar from whichever adapter is showing, chosen by the
        // searching flag.
        mForwardLatestList.setOnItemClickListener((parent, view, position, id) -> {
            boolean groupType = false;
            String localPart = "";
            String name = "";
            String ico = "";
            if (searching) {
                SearchEntity searchEntity = (SearchEntity) searchAdapter.getItem(position);
                int type = searchEntity.type;
                localPart = searchEntity.account;
                name = searchEntity.name;
                ico = searchEntity.ico;
                // Any nonzero search-entity type counts as a group.
                groupType = searchEntity.type != 0;
            } else {
                XsyImConversation conversation = (XsyImConversation) conversationAdapter.getItem(position);
                groupType = conversation.isGroupType();
                localPart = conversation.getConversationId();
                int type = conversation.isGroupType() ? 1 : 0;
                // Name and avatar come from the adapter's cache, keyed by the conversation's local
                // part. With no entry, the click is ignored and no dialog opens.
                NameIco nameIco = (NameIco) conversationAdapter.getAvatarCache().get(conversation.getLocalPart());
                if (nameIco == null)
                    return;
                name = nameIco.name;
                ico = nameIco.ico;
            }
            // Passes whatever ForwardData ThreadLocalForward currently holds, so it relies on
            // getBundleData or onResume having stored one.
            ForwardDialog.showForward(localPart, name, ico, groupType, ThreadLocalForward.getInstance().getMessage(), getChildFragmentManager());
        });

    }
    @Override
    public void initViews() {
        conversations = new ArrayList<>();
        // The same two list objects go to the presenter and to the adapters, so after the
        // presenter fills them, notifyDataChanged only has to refresh the visible adapter.
        new ForwardPresenter(this, conversations, searchResults);
        conversationAdapter = new ForwardAdapter(mActivity, conversations, mPresenter);
        mForwardLatestList.setAdapter(conversationAdapter);
        searchAdapter = new SearchAdapter(mActivity, searchResults);
        // Runs after both adapters exist, since notifyDataChanged dereferences them.
        mPresenter.start();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_forward, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared forward data when the view goes away, so it does not outlive this
        // screen.
        ThreadLocalForward.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the shared data again on every resume, because the singleton may have been
        // cleared or replaced while this screen was hidden. The Share2Con form takes precedence
        // over shareType/shareData.
        if (share2Con != null) {
            ThreadLocalForward.getInstance().setMessage(new ForwardData().setType(4099).setShare2Con(share2Con));
        } else {
            pushForwardData();
        }
    }

    @Override
    public void succeed(Object result) {
        super.succeed(result);
        if (result instanceof Counter) {
            Counter c = (Counter) result;
            // Finishes only when the reported count is exactly 8; other counts and result types
            // are left to the base class.
            if (8 == c.count) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        Logger.error("Error",conversations.toString()+"\t"+searchResults.toString());
        if (searching) {
            searchAdapter.notifyDataSetChanged();
        } else {
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a launch intent whose array-string parameter is [SHARETYPE_IMG, path], matching the
     * index order read in getBundleData, so the screen forwards that file as an image.
     */
    public static Intent createShareIntent(Context mContext, String mFilePath) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("SHARETYPE_IMG");
        arrayList.add(mFilePath);
        return BaseFragment.getArrayStrIntent(mContext, arrayList, ForwardFragment.class.getName());
    }
}
