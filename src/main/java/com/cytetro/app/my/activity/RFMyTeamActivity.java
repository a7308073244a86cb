/*
 * Fills the team summary screen from team data that the view model delivers. onCreate makes the
 * binding. initView sets up an empty list and the link to the invite list. initData subscribes
 * showTeam and then asks for the team. Each delivered team overwrites the counts, the inviter card
 * and all list rows.
 */
package com.cytetro.app.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytetro.app.entity.RFMyTeamEntity;
import com.cytetro.app.my.adapter.RFMyTeamAdapter;

import common.app.mvvm.base.BaseActivity;

import app.core.util.ImageLoader;
import app.ui.binding.ActivityMyTeamBinding;
import module.feature.main.my.viewmodel.MyTeamViewModel;

import java.util.ArrayList;

/**
 * 我的团队: team size and activity, invited users (approved or not), the inviter (队长) and the
 * team detail rows. "See detail" opens the list of invited users.
 */
public class RFMyTeamActivity extends BaseActivity<MyTeamViewModel> {

    public ActivityMyTeamBinding binding;
    public RFMyTeamAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, because initView and showTeam reach every view through
        // this field.
        binding = ActivityMyTeamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        initTopBar(binding.topView, binding.titleBar);

        // Starts with no rows; showTeam later swaps in group_info.
        adapter = new RFMyTeamAdapter(new ArrayList<>());
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so the list does not scroll separately from the page
        // around it.
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(adapter);

        // 查看明细
        binding.tvMyTeamSeeDetail.setOnClickListener(v -> startActivity(new Intent(this, RFMyInviteListActivity.class)));
    }

    @Override
    public void initData() {
        super.initData();
        // The observer is added before loadTeam, and each team it receives goes through showTeam.
        getViewModel().observe(vm.team, this::showTeam);
        getViewModel().loadTeam();
    }

    public final void showTeam(RFMyTeamEntity team) {
        // The counts pass through String.valueOf so a number is shown as text and not handed to
        // setText(int), which expects a resource id.
        binding.tvMyTeamPeopleAllPeople.setText(String.valueOf(team.group_total_num));
        binding.tvMyTeamInviteTheNumber.setText(String.valueOf(team.zhi_num));
        binding.tvMyTeamApprove.setText(String.valueOf(team.zhi_approve));
        binding.tvMyTeamNoApprove.setText(String.valueOf(team.zhi_unapprove));
        binding.tvMyTeamAllContribution.setText(team.group_achieve_num);

        RFMyTeamEntity.IntroInfoEntity intro = team.intro_info;
        // With no intro_info, the inviter views keep whatever they showed before.
        if (intro != null) {
            ImageLoader.loadImage(this, intro.logo, binding.ivMeAvatar);
            binding.tvMeUsername.setText(intro.nickname);
            binding.tvMeUserid.setText(intro.username);
            binding.tvMePhone.setText(intro.mobile);
            binding.tvMeWeixin.setText(intro.wechat_number);
            binding.tvLevel.setText(intro.rank_name);
        }
        // setNewData replaces every row with the new group_info.
        adapter.setNewData(team.group_info);
    }
}
