/*
 * Shows the privacy settings screen. onCreateView inflates the layout and binds the top bar and
 * the blacklist text view, and initViews sets the title and a back action. Each time bundle data
 * is read, the screen asks ImManager to refresh. The screen keeps no state beyond its bound views.
 */
package messager.app.im.ui.fragment.setting.item.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;
import app.ui.base.BaseView;

import app.main.ImManager;
import app.im.placeholder.PlaceholderPresenter;

import messager.app.R;
import messager.app.R2;

public class ImSettingPrivacyFragment extends BaseFragment<PlaceholderPresenter> implements BaseView<PlaceholderPresenter> {

    @BindView(R2.id.im_setting_privacy_topbar)
    public TopBackBar mImSettingPrivacyTopbar;
    @BindView(R2.id.im_setting_privacy_blcaklist)
    public TextView mImSettingPrivacyBlcaklist;

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);
        ImManager.getInstance().refresh();
    }

    @Override
    public void initViews() {
        // The back action closes the whole host activity, not just this fragment.
        mImSettingPrivacyTopbar.setTitleAndBack(R.string.im_seeting_msg_privacy, R.color.default_text_color, view -> mActivity.finish());
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_privacy, container, false);
        // mUnbinder is the base class field that holds this binding's Unbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
