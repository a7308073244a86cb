/*
 * Binds one invited-member row: avatar, name and mobile, registration time, WeChat id, four team
 * figures rendered from HTML, a rank badge, an optional tip and a certification icon. convert
 * fills the texts, then setLevelBadge styles tv_level. The rank then decides whether tv_level or
 * the plain rank-name view tv_leve2 is visible. Implementing LoadMoreModule lets further pages be
 * appended at the bottom of the list.
 */
package com.cytetro.app.my.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFInviteListEntity;

import app.core.util.DateUtils;
import app.core.util.ImageLoader;

import java.util.List;

public class RFInviteListAdapter extends BaseQuickAdapter<RFInviteListEntity, BaseViewHolder> implements LoadMoreModule {

    public RFInviteListAdapter(@Nullable List<RFInviteListEntity> data) {
        super(R.layout.rf_activity_invite_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RFInviteListEntity item) {
        ImageView userIcon = holder.getView(R.id.iv_me_avatar);
        ImageLoader.loadImage(getContext(), item.logo, userIcon);
        // 设置
        String inviteDesc = "邀请共建值 <font color='#111111'>" + item.own_achieve_num + "</font>";
        String groupDesc =  "团队共建值 <font color='#111111'>" + item.group_achieve_num + "</font>";
        String totalPeopleDesc = "团队人数 <font color='#111111'>" + item.group_num + "</font>";
        String registerDesc = "实名人数 <font color='#111111'>" + item.group_approve_num + "</font>";
        // w_time is treated as seconds: appending "000" turns "1700" into 1700000 milliseconds
        // before formatting, and non-numeric text makes Long.parseLong throw
        // NumberFormatException. An empty WeChat id shows 暂未填写.
        holder
                .setText(R.id.tv_me_username, item.truename + " " + item.mobile)
                .setText(R.id.tv_me_register_time, DateUtils.formatDate(Long.parseLong(item.w_time + "000")))
                .setText(R.id.tv_me_weixin, TextUtils.isEmpty(item.wechat_number) ? "暂未填写" : item.wechat_number)
                .setText(R.id.tv_invite_contribution, Html.fromHtml(inviteDesc))
                .setText(R.id.tv_group_contribution, Html.fromHtml(groupDesc))
                .setText(R.id.tv_group_people, Html.fromHtml(totalPeopleDesc))
                .setText(R.id.tv_group_approve, Html.fromHtml(registerDesc))
                .setText(R.id.tv_leve2, item.rank_name)
        ;
        // Both branches set visibility because recycled rows can carry the previous row's state. A
        // null or empty tip hides the line.
        if (TextUtils.isEmpty(item.last_look_time_tip)) {
            holder.getView(R.id.tv_task_info).setVisibility(View.GONE);
        } else {
            holder
                    .setText(R.id.tv_task_info, item.last_look_time_tip);
            holder.getView(R.id.tv_task_info).setVisibility(View.VISIBLE);
        }
        // 设置等级
        setLevelBadge(item.rank, (TextView)holder.getView(R.id.tv_level), item.rank_name);
        // 普通用户显示普通会员图标，其他显示等级名称
        if (item.rank == 1) {
            holder.getView(R.id.tv_level).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_leve2).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_level).setVisibility(View.GONE);
            holder.getView(R.id.tv_leve2).setVisibility(View.VISIBLE);
        }
        // 认证
        ImageView certificationIcon = holder.getView(R.id.iv_me_certification);
        // Only 0 counts as uncertified; every other value shows the certified icon.
        if (item.approve_user == 0) {
            // 未认证
            certificationIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_me_no_certification));
        } else {
            // 已认证
            certificationIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_me_certification));
        }
    }

    /**
     * 设置级别标志
     */
    @SuppressLint("SetTextI18n")
    public final void setLevelBadge(int type, TextView textView, String levelText) {
        // The member-level background is applied first and is replaced only for type 1, which also
        // clears the text. Other types keep this background and show levelText.
        textView.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_me_member_level));
        if (type == 1) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_me_member_normal);
            textView.setText("");
            textView.setBackground(drawable);
        } else {
            textView.setText(levelText);
        }
    }
}
