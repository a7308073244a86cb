/*
 * Shows the instant-messaging settings menu, a screen whose only job is navigation. onCreateView
 * inflates the layout and binds the six view fields. initViews wires the top bar's back action,
 * and initEvents gives each of the five rows a click handler that opens its own settings fragment
 * through targetFragment. The bound fields stay null until onCreateView has run, so initViews and
 * initEvents depend on being called after it.
 */
package messager.app.im.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;
import app.ui.base.BaseView;

import messenger.app.im.ui.fragment.setting.ImSettingPresenter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment;
import messager.app.im.ui.fragment.setting.item.common.ImSettingCommonFragment;
import messager.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment;
import messager.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment;
import messager.app.im.ui.fragment.setting.item.privacy.ImSettingPrivacyFragment;

public class ImSettingFragment extends BaseFragment<ImSettingPresenter> implements BaseView<ImSettingPresenter> {


    @BindView(R2.id.im_seeting_topbar)
    public TopBackBar mImSeetingTopbar;
    @BindView(R2.id.im_seeting_msg_notice)
    public TextView mImSeetingMsgNotice;
    @BindView(R2.id.im_seeting_msg_not_disturb)
    public TextView mImSeetingMsgNotDisturb;//勿扰模式
    @BindView(R2.id.im_seeting_msg_chat)
    public TextView mImSeetingMsgChat;
    @BindView(R2.id.im_seeting_msg_privacy)
    public TextView mImSeetingMsgPrivacy;
    @BindView(R2.id.im_seeting_msg_common)
    public TextView mImSeetingMsgCommon;

    @Override
    public void initViews() {


        // Back closes the whole host activity with mActivity.finish() instead of returning to an
        // earlier fragment.
        mImSeetingTopbar.setTitleWithBack(R.string.im_chat_setting, R.color.default_text_color, v-> mActivity.finish());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting, container, false);
        // Binding fills every @BindView field from this view. The returned unbinder is kept in
        // mUnbinder so those references can be cleared when the view goes away.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {
        // Each row passes only the fully qualified class name of its target fragment to
        // targetFragment, with no arguments; the five handlers differ only in that class.
        mImSeetingMsgNotice.setOnClickListener(v-> targetFragment(ImSettingNoticeFragment.class.getName()));//消息通知
        mImSeetingMsgNotDisturb.setOnClickListener(v-> targetFragment(ImSettingDisturbFragment.class.getName()));//消息勿扰
        mImSeetingMsgChat.setOnClickListener(v-> targetFragment(ImSettingChatFragment.class.getName()));//聊天设置
        mImSeetingMsgPrivacy.setOnClickListener(v-> targetFragment(ImSettingPrivacyFragment.class.getName()));//消息隐私
        mImSeetingMsgCommon.setOnClickListener(v-> targetFragment(ImSettingCommonFragment.class.getName()));//常用选项
    }

}
