/*
 * Shows a pull-to-refresh list of groups that can also load more pages, with an empty-state panel
 * in place of the list when nothing is loaded. initViews creates the presenter and adapter over
 * the same groups list, and the presenter fills it. The fragment then calls back into
 * onGroupsLoaded, which switches between the list and the empty panel and redraws. Tapping a row
 * opens the group's detail page if the user is a member, otherwise a browse page for that group.
 */
package messager.app.im.ui.fragment.contact.item.group;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import app.im.group.list.GroupListPresenterImpl;
import app.im.group.list.GroupListPresenter;
import app.im.group.list.GroupListView;
import app.im.group.list.adapter.GroupListAdapter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.detial.group.GDetialFragment;
import messager.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;

public class AllGroupFragment extends BaseFragment<GroupListPresenter>
        implements GroupListView {

    @BindView(R2.id.group_empty_img)
    public ImageView mGroupEmptyImg;
    @BindView(R2.id.group_empty_message)
    public TextView mGroupEmptyMessage;
    @BindView(R2.id.group_empty)
    public RelativeLayout mGroupEmpty;
    @BindView(R2.id.content_view)
    public PullableListView mGroupList;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;

    /**
     * This one list instance is shared by the presenter and the adapter, so loaded rows appear
     * once notifyDataSetChanged runs, without any copying.
     */
    public List<ImGroup> groups = new ArrayList<>();
    public GroupListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allgroup, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
    public void setGroupFilter(String category, String subCat, List<String> categorys,
                               String srot) {
    }
    @Override
    public void onGroupsLoaded() {
        // A null or empty list shows the empty panel and hides the whole refresh layout; one group
        // or more does the reverse.
        if (groups != null && groups.size() >= 1) {
            mGroupEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);

        } else {
            mGroupEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
        // Both the pull-down and pull-up indicators are ended on every load, because either
        // gesture may have started it.
        refreshView.refreshFinish(0);
        refreshView.loadMoreFinish(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initEvents() {
        mGroupList.setOnItemClickListener((parent, view, position, id) -> {
            // Taps past the last adapter item are ignored: with 3 groups only positions 0 to 2 are
            // handled, so any extra row such as a footer does nothing.
            if (position <= adapter.getCount() - 1) {
                ImGroup group = (ImGroup) adapter.getItem(position);
                // Only mInGroup equal to 1 counts as membership; any other value goes to the
                // browse page, which gets the id as a string.
                if (group.mInGroup == 1) {
                    Chat chat = new Chat(1,
                            group.id + "", group.groupName);
                    targetFragment4P(GDetialFragment.class.getName(), chat);
                }  else {
                    targetFragment4S(GroupBrowserFragment.class.getName(), group.id + "");

                }
            }
        });
    }

    @Override
    public void initViews() {
        // The new presenter is not stored here, yet mPresenter is read on the next lines, so it
        // must already be set by the time the adapter is built.
        new GroupListPresenterImpl(this, groups);
        adapter = new GroupListAdapter(mActivity, groups, mPresenter);
        // 设置无底部线
        mGroupList.setFooterDividersEnabled(false);
        // 设置数据适配器
        mGroupList.setAdapter(adapter);
        mPresenter.start();
        ThreadLocalForward.getInstance().getMessage();

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新从第一页开始
                GroupListPresenterImpl.pageIndex = 1;
                mPresenter.getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Unlike onRefresh, pageIndex is not reset here, so loading more asks the
                // presenter for data from its current page.
                mPresenter.getData();

            }
        });
    }
}
