/*
 * Hosts a two-page ViewPager (a chat list and a group chat list) that stays in sync with a two-tab
 * SimpleTabView, and a bubble popup opened from the right button. onCreateView binds the views
 * with ButterKnife. initViews builds the popup and fills the page list, and initEvents relies on
 * that list for the adapter and the offscreen limit. A Search object delivered through succeed
 * slides the content up by its offsetY and then opens SearchFragment for a result. A result with
 * request code 1 slides the content back down.
 */
package messager.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.im.ui.fragment.qrcode.QRCodeFragment;
import common.app.ui.view.SimpleTabView;

import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.chat.GroupChatFragment;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import messager.app.im.ui.fragment.search.NewSearchFragment;
import messager.app.im.ui.fragment.search.SearchFragment;
import messager.app.im.ui.view.bubble.BubbleLayout;
import messager.app.im.ui.view.bubble.BubblePopupHelper;

public class NewChatFragment extends BaseFragment {


    @BindView(R.id.right_btn)
    public ImageView mRightImgBtn;

    @BindView(R.id.tabview)
    public SimpleTabView mTabView;

    @BindView(R.id.conntact_parent)
    public LinearLayout mConntactParent;

    @BindView(R.id.conntact_vp)
    public ViewPager mConntactVp;

    @BindView(R.id.conntact_vp_top_line)
    public Space mConntactVpTopLine;

    @BindView(R.id.top_bg)
    public LinearLayout mTopBg;

    /**
     * Pages in ViewPager order: index 0 maps to the left tab and any other index maps to the right
     * tab.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    public PopupWindow popupWindow;
    public LinearLayout createGroupItem;
    public LinearLayout addFriendsItem;
    public LinearLayout openQrcodeItem;
    public LinearLayout lookGroupItem;
    public Search searchParam;
    /**
     * Set in onPause and cleared in onResume; succeed ignores Search events while it is true, so
     * no slide or search launch happens when the fragment is not resumed.
     */
    public boolean paused = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newchat, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Dims the whole host window by changing its alpha: 0.8 while the popup opens and 1.0 again
     * from the popup's dismiss listener. FLAG_DIM_BEHIND is added on every call and never cleared
     * here.
     */
    public void setWindowAlpha(float alpha) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    private void initPopup() {
        // Inflated with a null parent because the view becomes the popup's content rather than
        // part of this fragment's hierarchy.
        BubbleLayout view = (BubbleLayout) LayoutInflater.from(mActivity).inflate(
                R.layout.common_bubble_popup, null);

        popupWindow = BubblePopupHelper.createPopup(mActivity, view);
        createGroupItem = view.findViewById(R.id.tv_create_group);
        addFriendsItem = view.findViewById(R.id.tv_add_friends);
        openQrcodeItem = view.findViewById(R.id.tv_open_qrcode);
        lookGroupItem = view.findViewById(R.id.tv_look_group);
        // Keeps the group-search Search in searchParam, so a later result with request code 1 uses
        // this object's offsetY for the slide-back animation.
        createGroupItem.setOnClickListener((v) -> {
            searchParam = new Search(0);
            searchParam.type = "PARAM_SEARCH_GROUP";
            targetFragment4PForResult(NewSearchFragment.class.getName(), searchParam);
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            popupWindow.dismiss();
        });

        addFriendsItem.setOnClickListener((v) -> {
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
            popupWindow.dismiss();
        });

        openQrcodeItem.setOnClickListener(v -> {
            popupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());

        });

        // Every dismissal, whichever item caused it, restores full window alpha, so the click
        // handlers only need to call dismiss.
        popupWindow.setOnDismissListener(() -> {

            setWindowAlpha(1.0f);
        });

        lookGroupItem.setOnClickListener(v -> {
            popupWindow.dismiss();

            Search param = new Search(0);
            param.type = "PARAM_SEARCH_CONTACT";
            targetFragment4PForResult(SearchFragment.class.getName(), param);
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
        });
    }

    @Override
    public void initViews() {
        // Adds status-bar-height top padding to the header only when the host activity matches
        // that class name, and skips it on API level 22.
        if (ActivityRouter.isInstanceof(getActivity(), "com.app.base.activity.MainActivity")) {
            if (Build.VERSION.SDK_INT != 22)
                mTopBg.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        // Opens the popup only if it is not already showing. x is the button's left edge minus the
        // popup width, so the popup ends where the button starts: a button at x 900 with a width
        // of 300 puts the popup at x 600. y comes from a fixed dimension, not from the button's
        // position.
        mRightImgBtn.setOnClickListener(v -> {
            if (!popupWindow.isShowing()) {
                setWindowAlpha(0.8f);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int width = getDimension(R.dimen.popu_width);
                int height = getDimension(R.dimen.popu_height);

                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width, height);
            }
        });

        // The button listener above uses popupWindow only when clicked, and that is safe because
        // the popup is created here in the same setup pass.
        initPopup();
        fragments.add(ChatFragment.newInstance("child"));
        fragments.add(GroupChatFragment.newInstance("child"));
    }

    @Override
    public void initEvents() {
        // The offscreen limit equals the page count (2 after initViews), so both child pages stay
        // alive while swiping.
        mConntactVp.setOffscreenPageLimit(fragments.size());
        mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                mConntactVpTopLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                return fragments.get(position);
            }
        });

        mConntactVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with swipes; the tab listener below drives the pager the
                // other way by index.
                if (position == 0) {

                    mTabView.selectLeftTab();
                } else {
                    mTabView.selectRightTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mTabView.setOnTabSelectedListener(index -> mConntactVp.setCurrentItem(index));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reverses the upward slide from succeed by animating from -offsetY back to 0 over 100 ms;
        // for example, with an offsetY of 120 the content returns from 120 px up to its place.
        if (requestCode == 1 && searchParam != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -searchParam.offsetY, 0);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            mConntactParent.startAnimation(translateAnimation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void succeed(final Object object) {
        if (object instanceof Search) {
            // A paused fragment drops the event entirely, so searchParam keeps its previous value.
            if (paused) return;
            searchParam = (Search) object;
            // Moves the content up by offsetY over 100 ms, and setFillAfter keeps it there until
            // onActivityResult animates it back.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -searchParam.offsetY);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);


            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs only after the slide ends, and changes the type on the received object
                    // itself before passing that same object on to SearchFragment.
                    searchParam.type = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName(), searchParam);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }
            });
            mConntactParent.startAnimation(translateAnimation);
        }
    }
}
