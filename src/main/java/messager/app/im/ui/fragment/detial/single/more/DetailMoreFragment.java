/*
 * Shows a friend's remark name on a detail screen and lets the user change it. getBundleData takes
 * the Friends object from the fragment's parameter data, initViews fills the remark label and
 * wires the top bar, and initEvents opens an edit dialog whose non-empty input goes to the
 * presenter's updateRemarkName. The presenter reports back through the RemarkView callback
 * refreshRemark, which redraws the label from the same Friends object, so that object is the state
 * shared across the whole flow.
 */
package messager.app.im.ui.fragment.detial.single.more;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;
import common.app.im.model.entity.Friends;

import app.core.ui.base.BaseFragment;

import app.friend.remark.RemarkPresenter;
import app.friend.remark.RemarkView;
import app.friend.remark.RemarkPresenterImpl;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.dialog.edit.EditDialogFragment;

public class DetailMoreFragment extends BaseFragment<RemarkPresenter> implements RemarkView {

    @BindView(R2.id.detial_more_topbar)
    public TopBackBar mDetialMoreTopbar;
    @BindView(R2.id.detial_more_remark)
    public TextView mDetialMoreRemark;
    @BindView(R2.id.detial_more_premark)
    public RelativeLayout mDetialMorePremark;
    @BindView(R2.id.detial_more_remark_name)
    public TextView mDetialMoreRemarkName;
    /**
     * Set only when the parameter data is a Friends; initViews and refreshRemark read it without a
     * null check, so getBundleData must have supplied one before they run.
     */
    public Friends friends;
    public EditDialogFragment remarkDialog;
    public String remarkInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_detial_more, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isDataOk) {
        // The base call always receives true, whatever isDataOk was.
        super.getBundleData(true);
        if (mParamData instanceof Friends) {
            friends = (Friends) mParamData;
        }
    }

    @Override
    public void initEvents() {
        // A new dialog is built and shown on every tap on the remark row.
        mDetialMorePremark.setOnClickListener(v -> {
            remarkDialog = EditDialogFragment.newInstance(getString(R.string.input_remarks_name), getString(R.string.input_remarks_name_hint));
            remarkDialog.show(getChildFragmentManager(),remarkDialog.getClass().getSimpleName());
            remarkDialog.setListener((dialog, input) -> {
                remarkInput = input;
                // TextUtils.isEmpty treats both null and "" as empty; then a message is shown, the
                // input is dropped and the presenter is not called.
                if (TextUtils.isEmpty(input)){
                    showMsg(R.string.market_name_not_empty);
                    return;
                }
                mPresenter.updateRemarkName(friends, remarkInput);
                remarkInput = "";
            });
        });
    }

    @Override
    public void initViews() {
        new RemarkPresenterImpl(this);
        // An empty or null remark leaves the label with the text from its layout.
        if (!TextUtils.isEmpty(friends.remarkName)){
            mDetialMoreRemarkName.setText(friends.remarkName);
        }
        mDetialMoreTopbar.setOnBackClickListener(v ->mActivity.finish());
        mDetialMoreTopbar.setTitleText(R.string.detial_title, R.color.default_titlebar_title_color);
        mDetialMoreTopbar.setRightText(R.string.finish, R.color.default_titlebar_right_color, v -> mActivity.finish());
    }

    @Override
    public void refreshRemark() {
        mDetialMoreRemarkName.setText(friends.remarkName);
    }
}
