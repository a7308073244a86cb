/*
 * Binds the twenty-two child views of the rf_activity_transfer layout, plus its ConstraintLayout
 * root, to final typed fields. The inflate overloads build the view tree from that layout and then
 * delegate to bind. Bind finds every child by id in a fixed order and passes them all to the
 * constructor; callers that already hold an inflated root can call bind directly. A missing child
 * stops binding with a NullPointerException that names its id. The layout and this class must
 * therefore change together whenever a view is added, removed or retyped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

/**
 * Every field is final and NonNull because bind calls the constructor only once every lookup has
 * returned a view. The constructor itself checks nothing, so code that calls it directly must
 * supply non-null views of the matching types.
 */
public final class TransferBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etInputAccount;

    @NonNull
    public final EditText etInputAmount;

    @NonNull
    public final EditText etVerificationCode;

    /**
     * The view at R.id.imageFilterView must be this ConstraintLayout ImageFilterView class or a
     * subclass. Otherwise the typed assignment in bind throws ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final ImageFilterView imageFilterView;

    /**
     * Bound to R.id.imageView4, not to an id spelled like the field, so searching the layout for
     * the field name will not find this view.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final TextView search;

    /**
     * Its id comes from com.iBookStar.R instead of the app's own R class. The transfer layout must
     * contain a view carrying that package's title_bar id.
     */
    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout topview;

    @NonNull
    public final TextView tvGetVerCode;

    @NonNull
    public final TextView tvKedeScoreAmount;

    @NonNull
    public final TextView tvKezhuanzengAmount;

    @NonNull
    public final TextView tvKouchuAllAmount;

    @NonNull
    public final TextView tvKouchuAmount;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final LinearLayout userInfoView;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userPhone;

    @NonNull
    public final TextView wechatInfo;

    /**
     * Only assigns fields. Keep the parameter order matching the order in which bind passes the
     * views: many neighbouring parameters are TextViews, so a swapped pair would still compile and
     * bind the wrong views.
     */
    public TransferBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull EditText etInputAccount, @NonNull EditText etInputAmount,
            @NonNull EditText etVerificationCode, @NonNull ImageFilterView imageFilterView,
            @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3, @NonNull TextView search,
            @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topview,
            @NonNull TextView tvGetVerCode, @NonNull TextView tvKedeScoreAmount,
            @NonNull TextView tvKezhuanzengAmount, @NonNull TextView tvKouchuAllAmount,
            @NonNull TextView tvKouchuAmount, @NonNull TextView tvLevel, @NonNull TextView tvMoney,
            @NonNull LinearLayout userInfoView, @NonNull TextView userName,
            @NonNull TextView userPhone, @NonNull TextView wechatInfo) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etInputAccount = etInputAccount;
        this.etInputAmount = etInputAmount;
        this.etVerificationCode = etVerificationCode;
        this.imageFilterView = imageFilterView;
        this.imageView = imageView;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.search = search;
        this.titleBar = titleBar;
        this.topview = topview;
        this.tvGetVerCode = tvGetVerCode;
        this.tvKedeScoreAmount = tvKedeScoreAmount;
        this.tvKezhuanzengAmount = tvKezhuanzengAmount;
        this.tvKouchuAllAmount = tvKouchuAllAmount;
        this.tvKouchuAmount = tvKouchuAmount;
        this.tvLevel = tvLevel;
        this.tvMoney = tvMoney;
        this.userInfoView = userInfoView;
        this.userName = userName;
        this.userPhone = userPhone;
        this.wechatInfo = wechatInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached. The caller is responsible for placing getRoot() somewhere.
     */
    @NonNull
    public static TransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so that the root element's layout attributes produce LayoutParams suited
        // to it. It always uses attachToRoot false so that inflate returns the layout root rather
        // than parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.rf_activity_transfer, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing view still throws even though the root
        // may already have been added to parent.
        return bind(root);
    }

    /**
     * Looks up the views one at a time in field order and leaves the block at the first failure.
     * For example, if both et_input_amount and tv_level were absent, the message would name only
     * et_input_amount, which is checked third.
     */
    @NonNull
    public static TransferBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_input_account;
            EditText etInputAccount = rootView.findViewById(id);
            if (etInputAccount == null) {
                break missingId;
            }

            id = R.id.et_input_amount;
            EditText etInputAmount = rootView.findViewById(id);
            if (etInputAmount == null) {
                break missingId;
            }

            id = R.id.et_verification_code;
            EditText etVerificationCode = rootView.findViewById(id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = R.id.imageFilterView;
            ImageFilterView imageFilterView = rootView.findViewById(id);
            if (imageFilterView == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.search;
            TextView search = rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            // This is the only lookup in this method whose id is read from com.iBookStar.R rather
            // than the app's R class.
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

            id = R.id.tv_get_ver_code;
            TextView tvGetVerCode = rootView.findViewById(id);
            if (tvGetVerCode == null) {
                break missingId;
            }

            id = R.id.tv_kedeScore_amount;
            TextView tvKedeScoreAmount = rootView.findViewById(id);
            if (tvKedeScoreAmount == null) {
                break missingId;
            }

            id = R.id.tv_kezhuanzeng_amount;
            TextView tvKezhuanzengAmount = rootView.findViewById(id);
            if (tvKezhuanzengAmount == null) {
                break missingId;
            }

            id = R.id.tv_kouchu_all_amount;
            TextView tvKouchuAllAmount = rootView.findViewById(id);
            if (tvKouchuAllAmount == null) {
                break missingId;
            }

            id = R.id.tv_kouchu_amount;
            TextView tvKouchuAmount = rootView.findViewById(id);
            if (tvKouchuAmount == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.userInfoView;
            LinearLayout userInfoView = rootView.findViewById(id);
            if (userInfoView == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.userPhone;
            TextView userPhone = rootView.findViewById(id);
            if (userPhone == null) {
                break missingId;
            }

            id = R.id.wechatInfo;
            TextView wechatInfo = rootView.findViewById(id);
            if (wechatInfo == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups succeeded. The cast requires the inflated
            // root to be a ConstraintLayout and otherwise throws ClassCastException.
            return new TransferBinding((ConstraintLayout) rootView, btnConfirm, etInputAccount,
                    etInputAmount, etVerificationCode, imageFilterView, imageView, linearLayout2,
                    linearLayout3, search, titleBar, topview, tvGetVerCode, tvKedeScoreAmount,
                    tvKezhuanzengAmount, tvKouchuAllAmount, tvKouchuAmount, tvLevel, tvMoney,
                    userInfoView, userName, userPhone, wechatInfo);
        }
        // Runs only after a break, so id still holds the id of the lookup that failed.
        // getResourceName turns it into a name of the form package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported by throwing rather than returning null, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
