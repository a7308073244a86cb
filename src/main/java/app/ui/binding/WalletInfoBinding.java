/*
 * Binds the thirty child views of the rf_activity_wallet_info layout, plus its ConstraintLayout
 * root, to final typed fields. The inflate overloads create the view tree from that layout and
 * delegate to bind. Bind resolves each child by id in declaration order and hands them to the
 * constructor in that same order; it can also be used alone on a root inflated elsewhere. Binding
 * is all or nothing: the first absent id stops the lookups and raises a NullPointerException
 * naming it, and a root that is not a ConstraintLayout raises ClassCastException. Twenty-five of
 * the fields are TextViews, and every view must keep its exact type and id in the layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.app.ui.view.TitleBarView;

/**
 * The fields are final and are set once by the constructor. They refer to the views found at bind
 * time, so a freshly inflated copy of the layout needs a new binding from inflate or bind.
 */
public final class WalletInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView chongzhi;

    @NonNull
    public final ImageFilterView imageFilterView;

    /**
     * A ConstraintLayout Guideline bound at R.id.line_divider. A Guideline is a View, so
     * findViewById locates it like the other children even though it draws nothing.
     */
    @NonNull
    public final Guideline lineDivider;

    /**
     * The layout must declare a SmartRefreshLayout, from the scwang smartrefresh library, or a
     * subclass of it at R.id.refresh_view. A view of another class there makes the typed
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshView;

    /**
     * Its id is taken from com.iBookStar.R rather than the app's R class. The wallet layout must
     * therefore contain a view with that package's title_bar id.
     */
    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout topview;

    @NonNull
    public final TextView tvWalletAmount;

    @NonNull
    public final TextView tvWalletCurrentAmount;

    @NonNull
    public final TextView tvWalletScore;

    @NonNull
    public final TextView tvWalletScoreAmount;

    @NonNull
    public final TextView tvWalletScoreBili;

    @NonNull
    public final TextView tvWalletScoreExchange;

    @NonNull
    public final TextView tvWalletScoreNumber;

    @NonNull
    public final TextView tvWalletTaskReturn;

    @NonNull
    public final TextView tvWalletTaskReturnAmount;

    @NonNull
    public final TextView tvWalletTodayContributionAmount;

    @NonNull
    public final TextView tvWalletTodayContributionGet;

    @NonNull
    public final TextView tvWalletTodayGet;

    @NonNull
    public final TextView tvWalletTodayGetAmount;

    @NonNull
    public final TextView tvWalletTodayTaskAmount;

    @NonNull
    public final TextView tvWalletTodayTaskGet;

    @NonNull
    public final TextView tvWalletTransfer;

    @NonNull
    public final TextView tvWalletTransferAmount;

    @NonNull
    public final TextView tvWalletWarehouse;

    @NonNull
    public final TextView tvWalletWarehouseAmount;

    @NonNull
    public final TextView tvWalletWarehouseInto;

    @NonNull
    public final TextView tvWalletWarehouseNumber;

    @NonNull
    public final TextView tvWalletWarehouseOut;

    @NonNull
    public final TextView xianjinNum;

    @NonNull
    public final TextView xianjinNumTitle;

    /**
     * Only assigns fields. The thirty-one parameters, the root plus thirty children, must stay in
     * the order bind passes them. Twenty-five of them are TextViews, so a swapped pair would
     * compile and silently bind the wrong views.
     */
    public WalletInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView chongzhi,
            @NonNull ImageFilterView imageFilterView, @NonNull Guideline lineDivider,
            @NonNull SmartRefreshLayout refreshView, @NonNull TitleBarView titleBar,
            @NonNull ConstraintLayout topview, @NonNull TextView tvWalletAmount,
            @NonNull TextView tvWalletCurrentAmount, @NonNull TextView tvWalletScore,
            @NonNull TextView tvWalletScoreAmount, @NonNull TextView tvWalletScoreBili,
            @NonNull TextView tvWalletScoreExchange, @NonNull TextView tvWalletScoreNumber,
            @NonNull TextView tvWalletTaskReturn, @NonNull TextView tvWalletTaskReturnAmount,
            @NonNull TextView tvWalletTodayContributionAmount,
            @NonNull TextView tvWalletTodayContributionGet, @NonNull TextView tvWalletTodayGet,
            @NonNull TextView tvWalletTodayGetAmount, @NonNull TextView tvWalletTodayTaskAmount,
            @NonNull TextView tvWalletTodayTaskGet, @NonNull TextView tvWalletTransfer,
            @NonNull TextView tvWalletTransferAmount, @NonNull TextView tvWalletWarehouse,
            @NonNull TextView tvWalletWarehouseAmount, @NonNull TextView tvWalletWarehouseInto,
            @NonNull TextView tvWalletWarehouseNumber, @NonNull TextView tvWalletWarehouseOut,
            @NonNull TextView xianjinNum, @NonNull TextView xianjinNumTitle) {
        this.rootView = rootView;
        this.chongzhi = chongzhi;
        this.imageFilterView = imageFilterView;
        this.lineDivider = lineDivider;
        this.refreshView = refreshView;
        this.titleBar = titleBar;
        this.topview = topview;
        this.tvWalletAmount = tvWalletAmount;
        this.tvWalletCurrentAmount = tvWalletCurrentAmount;
        this.tvWalletScore = tvWalletScore;
        this.tvWalletScoreAmount = tvWalletScoreAmount;
        this.tvWalletScoreBili = tvWalletScoreBili;
        this.tvWalletScoreExchange = tvWalletScoreExchange;
        this.tvWalletScoreNumber = tvWalletScoreNumber;
        this.tvWalletTaskReturn = tvWalletTaskReturn;
        this.tvWalletTaskReturnAmount = tvWalletTaskReturnAmount;
        this.tvWalletTodayContributionAmount = tvWalletTodayContributionAmount;
        this.tvWalletTodayContributionGet = tvWalletTodayContributionGet;
        this.tvWalletTodayGet = tvWalletTodayGet;
        this.tvWalletTodayGetAmount = tvWalletTodayGetAmount;
        this.tvWalletTodayTaskAmount = tvWalletTodayTaskAmount;
        this.tvWalletTodayTaskGet = tvWalletTodayTaskGet;
        this.tvWalletTransfer = tvWalletTransfer;
        this.tvWalletTransferAmount = tvWalletTransferAmount;
        this.tvWalletWarehouse = tvWalletWarehouse;
        this.tvWalletWarehouseAmount = tvWalletWarehouseAmount;
        this.tvWalletWarehouseInto = tvWalletWarehouseInto;
        this.tvWalletWarehouseNumber = tvWalletWarehouseNumber;
        this.tvWalletWarehouseOut = tvWalletWarehouseOut;
        this.xianjinNum = xianjinNum;
        this.xianjinNumTitle = xianjinNumTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies LayoutParams and nothing is attached. The
     * caller must place getRoot() itself.
     */
    @NonNull
    public static WalletInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root's layout attributes produce fitting LayoutParams. It always
        // passes attachToRoot false so that inflate returns the layout root, not parent, which
        // bind needs in order to cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.rf_activity_wallet_info, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before binding, so if a view is missing the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Resolves the children in field order and stops at the first missing one. For example, if
     * both tv_wallet_score and xianjinNum were absent, the message would name tv_wallet_score, the
     * ninth lookup, and never reach xianjinNum, the twenty-ninth.
     */
    @NonNull
    public static WalletInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.chongzhi;
            TextView chongzhi = rootView.findViewById(id);
            if (chongzhi == null) {
                break missingId;
            }

            id = R.id.imageFilterView;
            ImageFilterView imageFilterView = rootView.findViewById(id);
            if (imageFilterView == null) {
                break missingId;
            }

            // The result is assigned to a Guideline variable, so a different view type at this id
            // throws ClassCastException here instead of the missing-view exception.
            id = R.id.line_divider;
            Guideline lineDivider = rootView.findViewById(id);
            if (lineDivider == null) {
                break missingId;
            }

            id = R.id.refresh_view;
            SmartRefreshLayout refreshView = rootView.findViewById(id);
            if (refreshView == null) {
                break missingId;
            }

            // The only id in this method read from com.iBookStar.R. Renaming or removing it there
            // breaks this lookup even if the app's own resources are unchanged.
            id = com.iBookStar.R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.topview;
            ConstraintLayout topview = rootView.findViewById(id);
            if (topview == null) {
                break missingId;
            }

            id = R.id.tv_wallet_amount;
            TextView tvWalletAmount = rootView.findViewById(id);
            if (tvWalletAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_current_amount;
            TextView tvWalletCurrentAmount = rootView.findViewById(id);
            if (tvWalletCurrentAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_score;
            TextView tvWalletScore = rootView.findViewById(id);
            if (tvWalletScore == null) {
                break missingId;
            }

            id = R.id.tv_wallet_score_amount;
            TextView tvWalletScoreAmount = rootView.findViewById(id);
            if (tvWalletScoreAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_score_bili;
            TextView tvWalletScoreBili = rootView.findViewById(id);
            if (tvWalletScoreBili == null) {
                break missingId;
            }

            id = R.id.tv_wallet_score_exchange;
            TextView tvWalletScoreExchange = rootView.findViewById(id);
            if (tvWalletScoreExchange == null) {
                break missingId;
            }

            id = R.id.tv_wallet_score_number;
            TextView tvWalletScoreNumber = rootView.findViewById(id);
            if (tvWalletScoreNumber == null) {
                break missingId;
            }

            id = R.id.tv_wallet_task_return;
            TextView tvWalletTaskReturn = rootView.findViewById(id);
            if (tvWalletTaskReturn == null) {
                break missingId;
            }

            id = R.id.tv_wallet_task_return_amount;
            TextView tvWalletTaskReturnAmount = rootView.findViewById(id);
            if (tvWalletTaskReturnAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_today_contribution_amount;
            TextView tvWalletTodayContributionAmount = rootView.findViewById(id);
            if (tvWalletTodayContributionAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_today_contribution_get;
            TextView tvWalletTodayContributionGet = rootView.findViewById(id);
            if (tvWalletTodayContributionGet == null) {
                break missingId;
            }

            id = R.id.tv_wallet_today_get;
            TextView tvWalletTodayGet = rootView.findViewById(id);
            if (tvWalletTodayGet == null) {
                break missingId;
            }

            id = R.id.tv_wallet_today_get_amount;
            TextView tvWalletTodayGetAmount = rootView.findViewById(id);
            if (tvWalletTodayGetAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_today_task_amount;
            TextView tvWalletTodayTaskAmount = rootView.findViewById(id);
            if (tvWalletTodayTaskAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_today_task_get;
            TextView tvWalletTodayTaskGet = rootView.findViewById(id);
            if (tvWalletTodayTaskGet == null) {
                break missingId;
            }

            id = R.id.tv_wallet_transfer;
            TextView tvWalletTransfer = rootView.findViewById(id);
            if (tvWalletTransfer == null) {
                break missingId;
            }

            id = R.id.tv_wallet_transfer_amount;
            TextView tvWalletTransferAmount = rootView.findViewById(id);
            if (tvWalletTransferAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_warehouse;
            TextView tvWalletWarehouse = rootView.findViewById(id);
            if (tvWalletWarehouse == null) {
                break missingId;
            }

            id = R.id.tv_wallet_warehouse_amount;
            TextView tvWalletWarehouseAmount = rootView.findViewById(id);
            if (tvWalletWarehouseAmount == null) {
                break missingId;
            }

            id = R.id.tv_wallet_warehouse_into;
            TextView tvWalletWarehouseInto = rootView.findViewById(id);
            if (tvWalletWarehouseInto == null) {
                break missingId;
            }

            id = R.id.tv_wallet_warehouse_number;
            TextView tvWalletWarehouseNumber = rootView.findViewById(id);
            if (tvWalletWarehouseNumber == null) {
                break missingId;
            }

            id = R.id.tv_wallet_warehouse_out;
            TextView tvWalletWarehouseOut = rootView.findViewById(id);
            if (tvWalletWarehouseOut == null) {
                break missingId;
            }

            id = R.id.xianjinNum;
            TextView xianjinNum = rootView.findViewById(id);
            if (xianjinNum == null) {
                break missingId;
            }

            id = R.id.xianjinNumTitle;
            TextView xianjinNumTitle = rootView.findViewById(id);
            if (xianjinNumTitle == null) {
                break missingId;
            }

            // Reached only after all thirty lookups succeed. The cast to ConstraintLayout throws
            // ClassCastException if the root element of the layout is of another type.
            return new WalletInfoBinding((ConstraintLayout) rootView, chongzhi, imageFilterView,
                    lineDivider, refreshView, titleBar, topview, tvWalletAmount,
                    tvWalletCurrentAmount, tvWalletScore, tvWalletScoreAmount, tvWalletScoreBili,
                    tvWalletScoreExchange, tvWalletScoreNumber, tvWalletTaskReturn,
                    tvWalletTaskReturnAmount, tvWalletTodayContributionAmount,
                    tvWalletTodayContributionGet, tvWalletTodayGet, tvWalletTodayGetAmount,
                    tvWalletTodayTaskAmount, tvWalletTodayTaskGet, tvWalletTransfer,
                    tvWalletTransferAmount, tvWalletWarehouse, tvWalletWarehouseAmount,
                    tvWalletWarehouseInto, tvWalletWarehouseNumber, tvWalletWarehouseOut,
                    xianjinNum, xianjinNumTitle);
        }
        // Reached only by a break, so id holds the failing lookup's id. getResourceName gives its
        // full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no WalletInfoBinding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
