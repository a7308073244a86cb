/*
 * Shows the general chat settings screen: it inflates its layout, binds four views by id, and
 * gives the top bar a title and a back action. The base fragment drives the lifecycle hooks, and
 * onCreateView must run first so the bound fields exist when initViews touches the top bar.
 */
package messager.app.im.ui.fragment.setting.item.common;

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

import app.chat.ChatManager;

import app.im.placeholder.PlaceholderPresenter;

import messager.app.R;
import messager.app.R2;

/**
 * Description: 系统设置
 */
public class ImSettingCommonFragment extends BaseFragment<PlaceholderPresenter> implements BaseView<PlaceholderPresenter> {

    @BindView(R2.id.im_setting_common_topbar)
    public TopBackBar mImSettingCommonTopbar;
    @BindView(R2.id.im_setting_common_lang)
    public TextView mImSettingCommonLang;
    @BindView(R2.id.im_setting_common_font)
    public TextView mImSettingCommonFont;
    @BindView(R2.id.im_setting_common_pic_video)
    public TextView mImSettingCommonPicVideo;

    @Override
    public void getBundleData(boolean isNewBundle) {
        super.getBundleData(isNewBundle);
        ChatManager.getInstance().getSetting();
    }

    @Override
    public void initViews() {
        // The back arrow finishes the whole host activity, not just this fragment.
        mImSettingCommonTopbar.setTitleAndBack(R.string.im_seeting_msg_common, R.color.default_text_color, view -> {
            mActivity.finish();
        });
    }

    @Override
    public void initEvents() {

    }

    /**
     * Returns the activity this fragment is attached to, or null while it is detached.
     */
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_common, container, false);
        // ButterKnife.bind fills the @BindView fields from this view; the returned Unbinder is
        // kept in mUnbinder, whose unbind call clears those fields again.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
