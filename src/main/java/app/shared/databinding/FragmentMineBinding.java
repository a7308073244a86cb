/*
 * Holds typed references to 28 views of the fragment_mine layout, so callers reach them without
 * their own lookups. inflate builds the layout and hands its root to bind. bind finds each child
 * by id and throws a NullPointerException naming the first one absent; otherwise it passes the
 * root and all 28 views to the constructor. The fields are final and set only in the constructor,
 * and getRoot returns the outermost ConstraintLayout.
 */
package app.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View binding for the "my" page (fragment_mine).
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * The layout's own root; bind casts the view it receives to this type, so the layout must have
     * a ConstraintLayout at its root.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The entry rows are typed as LinearLayout; if the view under one of these ids is another
     * class, bind fails with a ClassCastException at that lookup instead of the missing-view
     * message.
     */
    @NonNull
    public final LinearLayout aboutEntry;

    @NonNull
    public final TextView btnCertify;

    @NonNull
    public final LinearLayout chatEntry;

    @NonNull
    public final LinearLayout collectionEntry;

    @NonNull
    public final LinearLayout customerServiceEntry;

    @NonNull
    public final LinearLayout fuxiLayout;

    @NonNull
    public final LinearLayout helpEntry;

    @NonNull
    public final LinearLayout historyEntry;

    @NonNull
    public final LinearLayout inviteEntry;

    @NonNull
    public final ImageView ivAdvert;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCertification;

    @NonNull
    public final LinearLayout moneyLayout;

    @NonNull
    public final LinearLayout myTeamEntry;

    @NonNull
    public final LinearLayout ordersEntry;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout settingEntry;

    @NonNull
    public final LinearLayout shareLookLayout;

    @NonNull
    public final LinearLayout taskHallEntry;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final LinearLayout transferEntry;

    @NonNull
    public final TextView tvFuxi;

    @NonNull
    public final TextView tvMemberLevel;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvShareLook;

    @NonNull
    public final TextView tvUsername;

    /**
     * Stores each view as given with no checks; only bind ensures that none is null, so a direct
     * caller must supply all 29 views itself.
     */
    public FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout aboutEntry, @NonNull TextView btnCertify, @NonNull LinearLayout chatEntry, @NonNull LinearLayout collectionEntry, @NonNull LinearLayout customerServiceEntry, @NonNull LinearLayout fuxiLayout, @NonNull LinearLayout helpEntry, @NonNull LinearLayout historyEntry, @NonNull LinearLayout inviteEntry, @NonNull ImageView ivAdvert, @NonNull ImageView ivAvatar, @NonNull ImageView ivCertification, @NonNull LinearLayout moneyLayout, @NonNull LinearLayout myTeamEntry, @NonNull LinearLayout ordersEntry, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout settingEntry, @NonNull LinearLayout shareLookLayout, @NonNull LinearLayout taskHallEntry, @NonNull ConstraintLayout topLayout, @NonNull LinearLayout transferEntry, @NonNull TextView tvFuxi, @NonNull TextView tvMemberLevel, @NonNull TextView tvMobile, @NonNull TextView tvMoney, @NonNull TextView tvNickname, @NonNull TextView tvShareLook, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.aboutEntry = aboutEntry;
        this.btnCertify = btnCertify;
        this.chatEntry = chatEntry;
        this.collectionEntry = collectionEntry;
        this.customerServiceEntry = customerServiceEntry;
        this.fuxiLayout = fuxiLayout;
        this.helpEntry = helpEntry;
        this.historyEntry = historyEntry;
        this.inviteEntry = inviteEntry;
        this.ivAdvert = ivAdvert;
        this.ivAvatar = ivAvatar;
        this.ivCertification = ivCertification;
        this.moneyLayout = moneyLayout;
        this.myTeamEntry = myTeamEntry;
        this.ordersEntry = ordersEntry;
        this.refreshLayout = refreshLayout;
        this.settingEntry = settingEntry;
        this.shareLookLayout = shareLookLayout;
        this.taskHallEntry = taskHallEntry;
        this.topLayout = topLayout;
        this.transferEntry = transferEntry;
        this.tvFuxi = tvFuxi;
        this.tvMemberLevel = tvMemberLevel;
        this.tvMobile = tvMobile;
        this.tvMoney = tvMoney;
        this.tvNickname = tvNickname;
        this.tvShareLook = tvShareLook;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same view bind received, so attaching it shows the whole layout with every
        // bound child inside.
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root rather than parent,
        // which is what bind needs; parent is still passed so the root gets layout params from it.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a view is missing the exception comes
            // after the root is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        // Each lookup stores its id in id before searching, so on an early exit id still names the
        // view that failed. For example, with tv_mobile absent, the 23 earlier lookups succeed, id
        // is R.id.tv_mobile, and the tv_money check is never reached.
        missingId: {
            id = R.id.about_entry;
            // findViewById searches rootView and its whole subtree, so a view nested at any depth
            // is found; if an id occurs twice, whichever match the search meets first is bound.
            LinearLayout aboutEntry = rootView.findViewById(id);
            if (aboutEntry == null) {
                break missingId;
            }

            id = R.id.btn_certify;
            TextView btnCertify = rootView.findViewById(id);
            if (btnCertify == null) {
                break missingId;
            }

            id = R.id.chat_entry;
            LinearLayout chatEntry = rootView.findViewById(id);
            if (chatEntry == null) {
                break missingId;
            }

            id = R.id.collection_entry;
            LinearLayout collectionEntry = rootView.findViewById(id);
            if (collectionEntry == null) {
                break missingId;
            }

            id = R.id.customer_service_entry;
            LinearLayout customerServiceEntry = rootView.findViewById(id);
            if (customerServiceEntry == null) {
                break missingId;
            }

            id = R.id.fuxi_layout;
            LinearLayout fuxiLayout = rootView.findViewById(id);
            if (fuxiLayout == null) {
                break missingId;
            }

            id = R.id.help_entry;
            LinearLayout helpEntry = rootView.findViewById(id);
            if (helpEntry == null) {
                break missingId;
            }

            id = R.id.history_entry;
            LinearLayout historyEntry = rootView.findViewById(id);
            if (historyEntry == null) {
                break missingId;
            }

            id = R.id.invite_entry;
            LinearLayout inviteEntry = rootView.findViewById(id);
            if (inviteEntry == null) {
                break missingId;
            }

            id = R.id.iv_advert;
            ImageView ivAdvert = rootView.findViewById(id);
            if (ivAdvert == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_certification;
            ImageView ivCertification = rootView.findViewById(id);
            if (ivCertification == null) {
                break missingId;
            }

            id = R.id.money_layout;
            LinearLayout moneyLayout = rootView.findViewById(id);
            if (moneyLayout == null) {
                break missingId;
            }

            id = R.id.my_team_entry;
            LinearLayout myTeamEntry = rootView.findViewById(id);
            if (myTeamEntry == null) {
                break missingId;
            }

            id = R.id.orders_entry;
            LinearLayout ordersEntry = rootView.findViewById(id);
            if (ordersEntry == null) {
                break missingId;
            }

            // This id is camel case (refreshLayout), unlike the snake-case ids of the other views,
            // and a layout edit must keep it exactly.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.setting_entry;
            LinearLayout settingEntry = rootView.findViewById(id);
            if (settingEntry == null) {
                break missingId;
            }

            id = R.id.share_look_layout;
            LinearLayout shareLookLayout = rootView.findViewById(id);
            if (shareLookLayout == null) {
                break missingId;
            }

            id = R.id.task_hall_entry;
            LinearLayout taskHallEntry = rootView.findViewById(id);
            if (taskHallEntry == null) {
                break missingId;
            }

            // findViewById also checks rootView itself, so if the root carried id top_layout, this
            // field and rootView would be the same view.
            id = R.id.top_layout;
            ConstraintLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.transfer_entry;
            LinearLayout transferEntry = rootView.findViewById(id);
            if (transferEntry == null) {
                break missingId;
            }

            id = R.id.tv_fuxi;
            TextView tvFuxi = rootView.findViewById(id);
            if (tvFuxi == null) {
                break missingId;
            }

            id = R.id.tv_member_level;
            TextView tvMemberLevel = rootView.findViewById(id);
            if (tvMemberLevel == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            TextView tvMobile = rootView.findViewById(id);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_share_look;
            TextView tvShareLook = rootView.findViewById(id);
            if (tvShareLook == null) {
                break missingId;
            }

            // This is the last lookup; only when it also succeeds does control reach the
            // constructor call below.
            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            // The cast runs after all lookups have passed; a root of any other type throws
            // ClassCastException here.
            return new FragmentMineBinding((ConstraintLayout) rootView, aboutEntry, btnCertify, chatEntry, collectionEntry, customerServiceEntry, fuxiLayout, helpEntry, historyEntry, inviteEntry, ivAdvert, ivAvatar, ivCertification, moneyLayout, myTeamEntry, ordersEntry, refreshLayout, settingEntry, shareLookLayout, taskHallEntry, topLayout, transferEntry, tvFuxi, tvMemberLevel, tvMobile, tvMoney, tvNickname, tvShareLook, tvUsername);
        }
        // Reached only through a break. getResourceName gives the full name in package:type/entry
        // form, so a missing tv_username is reported as the app package followed by
        // ":id/tv_username".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a partly filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
