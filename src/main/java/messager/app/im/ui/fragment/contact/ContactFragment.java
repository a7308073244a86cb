/*
 * Contact screen: a top bar, a ViewPager of child fragments, and a slide-up animation that leads
 * into a search page. initViews loads the tab titles, sets up the top bar and adds the child
 * fragments. initEvents sizes and fills the pager from that list, so it must run after initViews.
 * succeed reacts to a Search event only while the fragment is resumed: it stores the event, slides
 * the layout up, then opens SearchFragment for a result. onActivityResult slides the layout back
 * for request code 1. onPause and onResume keep `paused` current for succeed.
 */
package messager.app.im.ui.fragment.contact;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import messager.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import messager.app.im.ui.fragment.search.SearchFragment;

/**
 * 联系人界面
 */
public class ContactFragment extends BaseFragment {
    @BindView(R2.id.contact_top_bar)
    public TopBackBar mContactTopBar;
    @BindView(R2.id.conntact_vp)
    public ViewPager mConntactVp;
    @BindView(R2.id.conntact_parent)
    public LinearLayout mConntactParent;
    @BindView(R2.id.conntact_vp_top_line)
    public Space mConntactVpTopLine;

    @BindView(R2.id.group_parent)
    public View group_parent;
    public String[] tabTitles;
    public Search searchParam;
    public boolean paused;
    public List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initViews() {
        // getPageTitle indexes this array by pager position, so it needs at least as many entries
        // as `fragments`.
        tabTitles = getResources().getStringArray(R.array.contact_tab);
        mContactTopBar.setMiddleTitle(R.string.contact_middle_tb, R.color.default_titlebar_title_color);
        // The right icon opens LocalContactFragment.
        mContactTopBar.setRightIcon(R.drawable.firends_add, R.drawable.firends_add, v -> targetFragment(LocalContactFragment.class.getName()));
        // The top padding of the status bar height is added only when the activity matches the
        // named class and the device is not on API 22 (LOLLIPOP_MR1).
        if (ActivityRouter.isInstanceof(getActivity(), "com.cytetro.app.xichat.activity.RFXiChatActivity") && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            group_parent.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        // With this single entry the pager shows one page.
        fragments.add(new FriendsFragment());
    }

    @Override
    public void initEvents() {
        // The offscreen limit equals the page count, so every page stays in memory. With one
        // fragment the limit is 1.
        mConntactVp.setOffscreenPageLimit(fragments.size());
        mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The spacer line shows only when position 3 is built. With the single fragment
                // added in initViews only position 0 is requested, so the line stays GONE.
                mConntactVpTopLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with a stored searchParam, slides the layout back down by
        // searchParam.offsetY pixels, undoing the slide from succeed().
        if (requestCode == 1 && searchParam != null) {
            TranslateAnimation translate = new TranslateAnimation(0, 0, -searchParam.offsetY, 0);
            translate.setDuration(100);
            // With fillAfter the layout stays at its end position once the 100 ms animation
            // finishes.
            translate.setFillAfter(true);
            mConntactParent.startAnimation(translate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by succeed to ignore Search events while the fragment is not in the foreground.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void succeed(Object obj) {
        if (obj instanceof Search) {
            // An event that arrives while paused is dropped and does not replace the stored
            // searchParam.
            if (paused) {
                return;
            }
            searchParam = (Search) obj;
            // Slides the layout up by searchParam.offsetY pixels. onActivityResult reverses this.
            TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -searchParam.offsetY);
            translate.setDuration(100);
            // Keeps the layout shifted up while the search page is open, until onActivityResult
            // animates it back.
            translate.setFillAfter(true);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The search page opens only after the slide has finished. The stored Search
                    // object gets its type set just before it is passed along.
                    searchParam.type = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName(), searchParam);
                    // Replaces the default activity transition with the search enter and exit
                    // animations.
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mConntactParent.startAnimation(translate);
        }
    }

}
