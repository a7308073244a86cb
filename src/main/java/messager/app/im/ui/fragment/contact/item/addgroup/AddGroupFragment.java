/*
 * Page for creating or finding a group. The chat and group entries both open CreateGroupFragment
 * with a GROUP_CREATE type. Tapping the search box slides the content up so the box sits just
 * under the status bar. The slide distance is kept in searchOffset, which onActivityResult uses to
 * slide the content back for request code 1 before resetting it. succeed finishes the host
 * activity when handed a Counter whose count is 9.
 */
package messager.app.im.ui.fragment.contact.item.addgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;

import app.model.error.Counter;

import messager.app.im.ui.fragment.contact.addgroup.anim.AddGroupSearchListener;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.group.select_meb.CreateGroupFragment;

public class AddGroupFragment extends BaseFragment{

    @BindView(R2.id.search)
    public TextView mSearch;
    @BindView(R2.id.add_group_chat)
    public TextView mAddGroupChat;
    @BindView(R2.id.add_group_group)
    public TextView mAddGroupGroup;
    @BindView(R2.id.group_add_parent)
    public LinearLayout mGroupAddParent;

    /**
     * Pixels the content was moved up by the last search tap; 0 means it is in its normal place.
     */
    public int searchOffset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mSearch.setText(R.string.add_group);
        setLeftDrawable(mSearch, R.drawable.add_group_search);
    }

    @Override
    public void initEvents() {
        mAddGroupChat.setOnClickListener(v -> {
            // Both entries build the same GroupType with an empty second argument.
            CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), groupType);
        });
        mAddGroupGroup.setOnClickListener(v -> {
            CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), groupType);
        });
        mSearch.setOnClickListener(v -> {
            // slide the content up by the distance between the search box and the top of the screen
            int[] location = new int[2];
            mSearch.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Subtracting the status bar height and the box's top margin gives the distance to
            // move. For example, a box at y=400 with a 60px bar and a 20px margin gives 320, so
            // the parent moves up 320px.
            searchOffset = location[1] - DisplayUtil.getStatusBarHeight() - params.topMargin;
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -searchOffset);
            translateAnimation.setDuration(100);
            // setFillAfter keeps the parent at the moved position once the 100ms animation ends
            // instead of snapping back.
            translateAnimation.setFillAfter(true);
            AddGroupSearchListener listener = new AddGroupSearchListener(AddGroupFragment.this);
            translateAnimation.setAnimationListener(listener);
            mGroupAddParent.startAnimation(translateAnimation);
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Slides back only when a search slide happened; resetting to 0 stops a later result
            // from moving the content down a second time.
            if (searchOffset != 0) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -searchOffset, 0f);
                translateAnimation.setDuration(100);
                translateAnimation.setFillAfter(true);
                mGroupAddParent.startAnimation(translateAnimation);
                searchOffset = 0;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void succeed(Object response) {
        if (response instanceof Counter) {
            if (((Counter) response).count == 9) {
                mActivity.finish();
            }
        }
    }
}
