/*
 * Hosts the chat screen as four tabs (chat, contacts, find and mine), backed by a ViewPager of
 * fragments. onCreate inflates the view binding. initData makes the status bar transparent and
 * calls initViewPager, which builds the tab entries and pages and links the tab bar and the pager
 * in both directions.
 */
package com.cytetro.app.xichat.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cytetro.app.R;
import com.cytetro.app.xichat.entity.TabEntity;

import common.app.base.base.BaseActivity;

import app.ui.binding.XiChatBinding;
import feature.xichat.home.tab.adapter.TabPagerAdapter;
import feature.xichat.home.tab.fragment.FindFragment;
import feature.xichat.home.tab.fragment.MineFragment;
import statusbar.StatusBarUtils;

import java.util.ArrayList;

import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.contact.ContactFragment;

public class RFXiChatActivity extends BaseActivity {
    public XiChatBinding binding;
    /**
     * tabTitles, both icon arrays and fragments are parallel: index i in each must describe the
     * same tab. The icon arrays need at least tabTitles.length entries, or the loop in
     * initViewPager throws.
     */
    public final String[] tabTitles = new String[]{"聊天", "通讯录", "发现", "我的"};
    public final int[] tabIconsNormal = {R.mipmap.rf_chat_tab_icon_home_default, R.mipmap.rf_chat_tab_icon_contract_default,
            R.mipmap.rf_chat_tab_icon_find_default, R.mipmap.rf_chat_tab_icon_rule_default};
    public final int[] tabIconsSelected = {R.mipmap.rf_chat_tab_icon_home_, R.mipmap.rf_chat_tab_icon_contract_, R.mipmap.rf_chat_tab_icon_find_, R.mipmap.rf_chat_tab_icon_rule_};
    public final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public final ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void initData() {
        super.initData();
        // The transparent status bar is skipped only on API 22 (LOLLIPOP_MR1).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
        }
        initViewPager();

    }

    @Override
    public void initView() {
        super.initView();


    }

    /**
     * Appends to fragments and tabEntities without clearing them, so it must run only once per
     * instance or the tabs repeat.
     */
    public final void initViewPager() {
        int currentPos = 0;

        fragments.add(new ChatFragment());
        fragments.add(new ContactFragment());
        fragments.add(new FindFragment());
        fragments.add(new MineFragment());
        for (int i = 0; i < tabTitles.length; i++) {
            // TabEntity takes the selected icon before the normal one. For example, tab 0 shows
            // rf_chat_tab_icon_home_ when selected and rf_chat_tab_icon_home_default otherwise.
            tabEntities.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }

        binding.viewpage.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                0, tabTitles, fragments));
        binding.commonTab.setTabData(tabEntities);
        binding.commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Together with the tab listener above, this keeps both widgets on the same index. Tapping
        // tab 2 moves the pager to page 2, and swiping to page 2 selects tab 2.
        binding.viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.commonTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewpage.setCurrentItem(currentPos);
        // A limit of 4 with four pages keeps every page's fragment attached while it is off
        // screen, so switching tabs does not rebuild them.
        binding.viewpage.setOffscreenPageLimit(tabTitles.length);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is created and set as content before super.onCreate, so it is ready if the
        // base class runs initView or initData from there.
        binding = XiChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }
}
