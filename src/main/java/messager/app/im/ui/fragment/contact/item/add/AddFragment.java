/*
 * Hosts a two-page tab screen for adding contacts: one page from
 * InvitationFragment.newInstance(true) and one AddGroupFragment. onCreateView inflates and binds
 * the layout. initViews wires the top bar's back button to finish the host activity, loads the tab
 * titles from a string array and builds the page list. initEvents hands both to a
 * FragmentPagerAdapter on the ViewPager and links the TabLayout to it. The adapter reads tabTitles
 * and fragments, so initViews has to have run first.
 */
package messager.app.im.ui.fragment.contact.item.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.contact.item.addgroup.AddGroupFragment;
import messager.app.im.ui.fragment.contact.item.invitation.InvitationFragment;

public class AddFragment extends BaseFragment {

    @BindView(R2.id.contact_add_top_bar)
    public TopBackBar mContactAddTopBar;
    @BindView(R2.id.contact_add_tab)
    public TabLayout mContactAddTab;
    @BindView(R2.id.contact_add_vp)
    public ViewPager mContactAddVp;

    /**
     * Tab labels whose count sets the page count, so the array must not be longer than fragments
     * or getItem would index past the end of the list.
     */
    public String[] tabTitles;
    public List<BaseFragment> fragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initViews() {

        mContactAddTopBar.setBackClickListener(v -> {
            mActivity.finish();
        });
        mContactAddTopBar.setTitle(R.string.contact_add, R.color.default_titlebar_title_color);
        tabTitles = getResources().getStringArray(R.array.contact_add_tab);

        fragments.add(InvitationFragment.newInstance(true));
        fragments.add(new AddGroupFragment());

    }

    @Override
    public void initEvents() {
        // The child fragment manager keeps the pages nested under this fragment rather than the
        // activity.
        mContactAddVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        mContactAddTab.setupWithViewPager(mContactAddVp);
        setTabModel(mContactAddTab);
    }

}
