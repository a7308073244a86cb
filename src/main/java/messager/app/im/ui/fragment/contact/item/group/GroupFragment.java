/*
 * Lists the user's own groups, limited by a keyword, with a footer row that shows how many groups
 * are listed. A tap on a group does one of three things. If share text was given, it opens a
 * publish screen for that group through reflection and closes the host activity. If a forward
 * message is pending, it shows a forward dialog for the group. Otherwise it opens the group's
 * conversation. The filter keyword and share data must be set before initViews, which reads them
 * once when the presenter is built and on each tap.
 */
package messager.app.im.ui.fragment.contact.item.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.event.Chat;
import common.app.im.model.entity.ImGroup;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import app.im.group.list.GroupListPresenter;
import app.im.group.list.GroupListView;
import app.im.group.list.MyGroupListPresenter;
import app.im.group.list.adapter.GroupListAdapter;
import messenger.im.chat.ui.session.forward.ForwardDialog;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

public class GroupFragment extends BaseFragment<GroupListPresenter>
        implements GroupListView {

    @BindView(R2.id.group_list)
    public PullableListView mGroupList;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;
    @BindView(R2.id.group_empty_img)
    public ImageView mGroupEmptyImg;
    @BindView(R2.id.group_empty_message)
    public TextView mGroupEmptyMessage;
    @BindView(R2.id.group_empty)
    public RelativeLayout mGroupEmpty;
    public List<ImGroup> groups = new ArrayList<>();
    public GroupListAdapter adapter;
    public ForwardData forwardData;
    /**
     * An empty string means no share is pending, and the click handler compares against it, so it
     * starts as "" rather than null.
     */
    public String shareText = "";
    public String shareUrl;
    public List<String> imageList;
    public View footerView;
    public String filterKeyword = "";
    /**
     * Only takes effect if called before initViews, since the keyword is passed to the presenter's
     * constructor there and is not passed again.
     */
    public void setFilterKeyword(String keyword) {
       this.filterKeyword = keyword;
    }

    public void setShareData(String text, String title, List<String> imageList, String url) {
        this.shareText = text;
        this.imageList = imageList;
        this.shareUrl = url;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onGroupsLoaded() {

        // The footer layout's root must be a TextView, or this cast throws.
        TextView v = (TextView) footerView;
        v.setHeight(DisplayUtil.dp2px(getContext(),50));
        v.setGravity(Gravity.CENTER);
        // The count is filled into the string resource as text, so 7 groups gives the resource's
        // format with "7" in it.
        v.setText(String.format(getString(R.string.group_item_count), groups.size()+""));
        adapter.notifyDataSetChanged();
        // Only the list is hidden when there are no groups; the empty panel's visibility is not
        // changed here.
        if(groups.size() < 1){
            refreshView.setVisibility(View.GONE);
        }else{
            refreshView.setVisibility(View.VISIBLE);
        }
        // Only the pull-down indicator is ended, because pull-up is disabled in initViews.
        refreshView.refreshFinish(0);

    }

    @Override
    public void initEvents() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads by starting the presenter again rather than asking for a
                // page.
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        mGroupList.setOnItemClickListener((parent, view, position, id) -> {
            // The footer added in initViews sits just past the last group, so with 7 groups its
            // position is 7 and fails this check, and tapping the count row does nothing.
            if (position <= adapter.getCount() - 1) {
                ImGroup group = (ImGroup) adapter.getItem(position);

                if ("".equals(shareText)){


                // forwardData is read in initViews, so a non-null value means this screen was
                // opened to pick a target for a pending message.
                if (forwardData != null) {
                    ForwardDialog.showForward(group.groupId,group.groupName,group.groupLogo, true, forwardData, getChildFragmentManager());
                } else {
                    Chat chat = new Chat(1, group.groupId, group.groupName);
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                }
                }else{
                    // 通过反射打开发布页面
                    try {
                        // The publish screen is found by class name at runtime, so this fragment
                        // needs no compile-time link to it.
                        Class<?> clazz = Class.forName(
                                "com.newsc.app.my.Publish");
                        Intent intent = new Intent(getActivity(), clazz);
                        intent.putExtra("sharetext", shareText);
                        intent.putExtra("shareurl", shareUrl);
                        intent.putExtra("groupId", group.getGroupId());
                        intent.putStringArrayListExtra("imglist", (ArrayList<String>) imageList);
                        startActivity(intent);
                        // The host activity is closed once the publish screen starts, so going
                        // back from it does not return to this list.
                        getActivity().finish();
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    @Override
    public void initViews() {
        // Pull-up is turned off because this list loads everything in one go and onLoadMore does
        // nothing.
        refreshView.disablePullUp();
        new MyGroupListPresenter(this, groups, filterKeyword);
        adapter = new GroupListAdapter(mActivity, groups, mPresenter);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.contact_buttom_count, null);
        // The footer is added before setAdapter, since older ListView versions do not allow adding
        // footers after an adapter is set.
        mGroupList.addFooterView(footerView, null, true);
        mGroupList.setFooterDividersEnabled(false);
        mGroupList.setAdapter(adapter);
        mPresenter.start();
        // The pending forward message is read once here and kept for every later tap.
        forwardData = ThreadLocalForward.getInstance().getMessage();

    }
}
