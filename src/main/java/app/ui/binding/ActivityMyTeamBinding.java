/*
 * Binds the rf_activity_my_team layout to typed fields: inflate builds the view tree and hands it
 * to bind, which finds each required child by id in a fixed order and passes them to the
 * constructor. A returned binding therefore has all twenty-one child fields set, plus the root. If
 * any lookup fails, binding stops at once and throws a NullPointerException naming that id's
 * resource, so no field is ever left null. The object holds only these final references and keeps
 * no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public final class ActivityMyTeamBinding implements ViewBinding {
    /**
     * Root of the view tree that bind received, typed as ConstraintLayout by the cast in bind;
     * getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constTop;

    @NonNull
    public final ImageFilterView imageFilterView;

    @NonNull
    public final ImageFilterView ivMeAvatar;

    @NonNull
    public final ImageFilterView ivMeAvatarBg;

    /**
     * Bound from R.id.linearLayout2, an id that does not match this field's name, so renaming that
     * id in the layout means changing bind as well.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout topView;

    @NonNull
    public final TextView tvContributionIntroduce;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvMePhone;

    @NonNull
    public final TextView tvMeUserid;

    @NonNull
    public final TextView tvMeUsername;

    @NonNull
    public final TextView tvMeWeixin;

    @NonNull
    public final TextView tvMyTeamAllContribution;

    @NonNull
    public final TextView tvMyTeamApprove;

    @NonNull
    public final TextView tvMyTeamInviteTheNumber;

    @NonNull
    public final TextView tvMyTeamNoApprove;

    @NonNull
    public final TextView tvMyTeamPeopleAllPeople;

    @NonNull
    public final TextView tvMyTeamSeeDetail;

    /**
     * Stores each view as given, with no checks; bind passes only views it has already found
     * non-null. Many parameters share the TextView type, so swapping two arguments here or in bind
     * still compiles but wires the wrong views to the fields.
     */
    public ActivityMyTeamBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constTop,
            @NonNull ImageFilterView imageFilterView, @NonNull ImageFilterView ivMeAvatar,
            @NonNull ImageFilterView ivMeAvatarBg, @NonNull NestedScrollView nestedScrollView,
            @NonNull RecyclerView rvList, @NonNull TextView textView, @NonNull TitleBarView titleBar,
            @NonNull ConstraintLayout topView, @NonNull TextView tvContributionIntroduce,
            @NonNull TextView tvLevel, @NonNull TextView tvMePhone, @NonNull TextView tvMeUserid,
            @NonNull TextView tvMeUsername, @NonNull TextView tvMeWeixin,
            @NonNull TextView tvMyTeamAllContribution, @NonNull TextView tvMyTeamApprove,
            @NonNull TextView tvMyTeamInviteTheNumber, @NonNull TextView tvMyTeamNoApprove,
            @NonNull TextView tvMyTeamPeopleAllPeople, @NonNull TextView tvMyTeamSeeDetail) {
        this.rootView = rootView;
        this.constTop = constTop;
        this.imageFilterView = imageFilterView;
        this.ivMeAvatar = ivMeAvatar;
        this.ivMeAvatarBg = ivMeAvatarBg;
        this.nestedScrollView = nestedScrollView;
        this.rvList = rvList;
        this.textView = textView;
        this.titleBar = titleBar;
        this.topView = topView;
        this.tvContributionIntroduce = tvContributionIntroduce;
        this.tvLevel = tvLevel;
        this.tvMePhone = tvMePhone;
        this.tvMeUserid = tvMeUserid;
        this.tvMeUsername = tvMeUsername;
        this.tvMeWeixin = tvMeWeixin;
        this.tvMyTeamAllContribution = tvMyTeamAllContribution;
        this.tvMyTeamApprove = tvMyTeamApprove;
        this.tvMyTeamInviteTheNumber = tvMyTeamInviteTheNumber;
        this.tvMyTeamNoApprove = tvMyTeamNoApprove;
        this.tvMyTeamPeopleAllPeople = tvMyTeamPeopleAllPeople;
        this.tvMyTeamSeeDetail = tvMyTeamSeeDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored by the constructor, which is the same view object bind was
        // called with.
        return rootView;
    }

    @NonNull
    public static ActivityMyTeamBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout's root layout_ attributes are not applied until the view
        // is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater then
        // returns the layout's own root rather than parent, and bind needs that root; parent is
        // still passed so the root gets layout params generated from it.
        View root = inflater.inflate(R.layout.rf_activity_my_team, parent, false);
        // Attaches by hand after inflating; parent is dereferenced here, so it must be non-null
        // whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that holds these ids, whether inflate made it or not; findViewById
     * searches rootView and all its descendants, so the views may sit at any depth.
     */
    @NonNull
    public static ActivityMyTeamBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        // Because id is reassigned before every lookup, a break leaves it holding the id that was
        // not found. For example, if only tv_level is absent, the ten earlier lookups from
        // const_top to tv_contribution_introduce succeed, and the block ends with id equal to
        // R.id.tv_level.
        missingId: {
            id = R.id.const_top;
            ConstraintLayout constTop = rootView.findViewById(id);
            if (constTop == null) {
                break missingId;
            }

            id = R.id.imageFilterView;
            ImageFilterView imageFilterView = rootView.findViewById(id);
            if (imageFilterView == null) {
                break missingId;
            }

            id = R.id.iv_me_avatar;
            ImageFilterView ivMeAvatar = rootView.findViewById(id);
            if (ivMeAvatar == null) {
                break missingId;
            }

            id = R.id.iv_me_avatar_bg;
            ImageFilterView ivMeAvatarBg = rootView.findViewById(id);
            if (ivMeAvatarBg == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            NestedScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // This id comes from an R class in another package, not this app's R, so the layout
            // must use that id for the title bar.
            id = com.iBookStar.R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.topview;
            ConstraintLayout topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tv_contribution_introduce;
            TextView tvContributionIntroduce = rootView.findViewById(id);
            if (tvContributionIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_me_phone;
            TextView tvMePhone = rootView.findViewById(id);
            if (tvMePhone == null) {
                break missingId;
            }

            id = R.id.tv_me_userid;
            TextView tvMeUserid = rootView.findViewById(id);
            if (tvMeUserid == null) {
                break missingId;
            }

            id = R.id.tv_me_username;
            TextView tvMeUsername = rootView.findViewById(id);
            if (tvMeUsername == null) {
                break missingId;
            }

            id = R.id.tv_me_weixin;
            TextView tvMeWeixin = rootView.findViewById(id);
            if (tvMeWeixin == null) {
                break missingId;
            }

            id = R.id.tv_my_team_all_contribution;
            TextView tvMyTeamAllContribution = rootView.findViewById(id);
            if (tvMyTeamAllContribution == null) {
                break missingId;
            }

            id = R.id.tv_my_team_approve;
            TextView tvMyTeamApprove = rootView.findViewById(id);
            if (tvMyTeamApprove == null) {
                break missingId;
            }

            id = R.id.tv_my_team_invite_the_number;
            TextView tvMyTeamInviteTheNumber = rootView.findViewById(id);
            if (tvMyTeamInviteTheNumber == null) {
                break missingId;
            }

            id = R.id.tv_my_team_no_approve;
            TextView tvMyTeamNoApprove = rootView.findViewById(id);
            if (tvMyTeamNoApprove == null) {
                break missingId;
            }

            id = R.id.tv_my_team_people_all_people;
            TextView tvMyTeamPeopleAllPeople = rootView.findViewById(id);
            if (tvMyTeamPeopleAllPeople == null) {
                break missingId;
            }

            id = R.id.tv_my_team_see_detail;
            TextView tvMyTeamSeeDetail = rootView.findViewById(id);
            if (tvMyTeamSeeDetail == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast requires the root itself
            // to be a ConstraintLayout; any other root type throws ClassCastException here, even
            // though all the children were found.
            return new ActivityMyTeamBinding((ConstraintLayout) rootView, constTop, imageFilterView,
                    ivMeAvatar, ivMeAvatarBg, nestedScrollView, rvList, textView, titleBar, topView,
                    tvContributionIntroduce, tvLevel, tvMePhone, tvMeUserid, tvMeUsername,
                    tvMeWeixin, tvMyTeamAllContribution, tvMyTeamApprove, tvMyTeamInviteTheNumber,
                    tvMyTeamNoApprove, tvMyTeamPeopleAllPeople, tvMyTeamSeeDetail);
        }
        // getResourceName turns the numeric id into a package:type/entry name, so in the tv_level
        // case the message ends with id/tv_level under the app's package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
