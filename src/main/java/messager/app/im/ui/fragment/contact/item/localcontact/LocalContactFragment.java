/*
 * Shows a list of LocalContact entries with a loading spinner, a sticky header and a right-side
 * letter index. initViews hands one shared contacts list to both a presenter and a ContactAdapter,
 * starts the presenter and switches to the loading state. The view callback refreshContactList
 * then hides the spinner, shows the list and index, and tells the adapter to redraw. Touching the
 * index scrolls the list to the first contact whose firstPinyin equals the touched label. Item
 * clicks and add-friend clicks go back to the presenter as SMS invites or friend requests.
 */
package messager.app.im.ui.fragment.contact.item.localcontact;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;
import common.app.im.model.entity.LocalContact;

import app.core.ui.base.BaseFragment;
import app.core.util.Logger;

import app.localcontact.presenter.LocalContactPresenter;
import app.localcontact.presenter.LocalContactView;
import app.localcontact.presenter.LocalContactPresenterImpl;
import app.contact.list.ContactAdapter;

import java.util.ArrayList;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

public class LocalContactFragment extends BaseFragment<LocalContactPresenter> implements LocalContactView{
    @BindView(R2.id.local_contact_topbar)
    public TopBackBar mLocalcontatcTopbar;
    @BindView(R2.id.lcoal_contact_recyclerView)
    public RecyclerView mLcoalContactRecyclerView;
    @BindView(R2.id.tv_friends_header)
    public TextView mTvFriendsHeader;
    @BindView(R2.id.lcoal_default_tab_text_color_center_tip)
    public CenterTipView mLcoalContactTvCenterTip;
    @BindView(R2.id.lcoal_contact_vg_right_container)
    public RightIndexView mLcoalContactVgRightContainer;
    @BindView(R2.id.lcoal_contact_create_group_empty)
    public ImageView mLcoalContactCreateGroupEmpty;
    @BindView(R2.id.lcoal_contact_create_group_empty_msg)
    public TextView mLcoalContactCreateGroupEmptyMsg;
    @BindView(R2.id.contact_loading_anim)
    public ImageView mContactLoadingAnim;
    @BindView(R2.id.contact_loading_msg)
    public TextView mContactLoadingMsg;
    /**
     * Kept so the index listener can ask which rows are on screen; it is set in initViews before
     * initIndexBar runs.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Assigned only in the show branch of showLoading, so the hide branch needs an earlier
     * showLoading(true).
     */
    public AnimationDrawable loadingAnimation;
    /**
     * One list instance shared with the presenter and the adapter; refreshContactList only
     * notifies the adapter, so the rows must already be in this list.
     */
    public ArrayList<LocalContact> contacts = new ArrayList();
    /**
     * Index labels are two localized strings, then 'A' to 'Z' (65 + i for i from 0 to 25), then
     * '#', which makes 29 entries.
     */
    public ArrayList<String> indexTitles = new ArrayList<>();
    public ContactAdapter contactAdapter;
    /**
     * Registers the add-friend listener on contactAdapter, so it must run after the adapter is
     * created; initViews calls it last.
     */
    public final void initIndexBar() {
        contactAdapter.setOnAddFriendListener(new ContactAdapter.OnAddFriendListener(){
            @Override
            public void onAddFriendClick(View view, LocalContact contact) {
                mPresenter.addFriend(contact);
            }
        });
        indexTitles.add(getString(R.string.contact_up));
        indexTitles.add(getString(R.string.contact_star));
        for(int i = 0; i < 26; i++) {
            indexTitles.add(String.valueOf((char) (65 + i)));
        }
        indexTitles.add("#");
        mLcoalContactVgRightContainer.setData(indexTitles);
        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String letter, boolean shouldShowTip) {
                if(shouldShowTip) {
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    Logger.debug(LocalContactFragment.class.getSimpleName(),letter);
                    mLcoalContactTvCenterTip.setText(letter);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // The linear scan stops at the first contact whose firstPinyin equals the label,
                // and a label with no match leaves the list where it is; firstPinyin must be
                // non-null.
                for (int i = 0 ; i < contacts.size() ; i++){
                    LocalContact item = contacts.get(i);
                    //找到第一个为当前选择项的索引
                    if (item.firstPinyin.equals(letter)){
                        // Stops any running fling, so the visible positions read next still hold
                        // when the scroll is applied.
                        mLcoalContactRecyclerView.stopScroll();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // The target is at or above the top row, so scrollToPosition brings it to
                        // the top.
                        if (i <= firstVisibleItemPosition) {
                            mLcoalContactRecyclerView.scrollToPosition(i);
                        } else if (i <= lastVisibleItemPosition) {
                            int top = mLcoalContactRecyclerView.getChildAt(i - firstVisibleItemPosition).getTop();
                            mLcoalContactRecyclerView.scrollBy(0, top);
                        } else {
                            mLcoalContactRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }
            }
        });

    }
    @Override
    public void initViews() {
        mLocalcontatcTopbar.setOnBackClickListener(view -> mActivity.finish());
        mLocalcontatcTopbar.setTitle(R.string.add_local_contact, R.color.default_titlebar_title_color);
        // The new presenter is not kept here, and mPresenter is used two lines down, so it must be
        // set by the time start() runs.
        new LocalContactPresenterImpl(contacts, this);
        contactAdapter = new ContactAdapter(contacts,mActivity);
        mPresenter.start();
        // Spinner on; the list, header and index stay hidden until refreshContactList.
        showLoading(true);
        layoutManager = new LinearLayoutManager(mActivity);
        mLcoalContactRecyclerView.setLayoutManager(layoutManager);
        mLcoalContactRecyclerView.addItemDecoration(new RecyclerViewDivider(1,
                getResources().getColor(R.color.default_dividing_line),mActivity));
        mLcoalContactRecyclerView.setAdapter(contactAdapter);
        // Only contacts with isRegister 0 get an SMS invite to their phone; clicks on other rows
        // do nothing.
        contactAdapter.setOnItemClickListener((position, item) -> {
            if (item.isRegister == 0){
                mPresenter.inviteBySms(item.phone);
            }
        });
        initIndexBar();
    }

    @Override
    public void initEvents() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_contact, container, false);
        // The @BindView fields stay null until this bind, and the unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
    public final void showLoading(boolean show) {
        if(show) {
            mContactLoadingMsg.setVisibility(View.VISIBLE);
            mContactLoadingAnim.setImageResource(R.drawable.waitting);
            loadingAnimation = (AnimationDrawable) mContactLoadingAnim.getDrawable();
            loadingAnimation.start();
            mLcoalContactRecyclerView.setVisibility(View.GONE);
            mTvFriendsHeader.setVisibility(View.GONE);
            mLcoalContactVgRightContainer.setVisibility(View.GONE);
        } else {
            loadingAnimation.stop();
            mContactLoadingMsg.setVisibility(View.GONE);
            mContactLoadingAnim.setVisibility(View.GONE);
            mLcoalContactRecyclerView.setVisibility(View.VISIBLE);
            mLcoalContactVgRightContainer.setVisibility(View.VISIBLE);
            // The header follows the first contact. It is shown when that contact's trimmed
            // firstPinyin starts with A–Z or '#', and hidden again if isRegister is 1. For
            // example, "B" unregistered shows "B". An empty list leaves the header GONE from the
            // show branch. A firstPinyin that is empty after trim makes charAt throw.
            if(contacts != null && contacts.size() > 0) {
                LocalContact contact = contacts.get(0);
                char first = contact.firstPinyin.trim().charAt(0);
                if((first >='A' && first <='Z') || first=='#') {
                    mTvFriendsHeader.setVisibility(View.VISIBLE);
                } else {
                    mTvFriendsHeader.setVisibility(View.GONE);
                }
                mTvFriendsHeader.setText(contact.firstPinyin);
                if(1==contact.isRegister) {
                    mTvFriendsHeader.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void refreshContactList() {
        // The loading state is hidden first, and only then is the adapter told to redraw from the
        // shared list.
        showLoading(false);
        contactAdapter.notifyDataSetChanged();
    }
}
