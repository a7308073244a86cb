/*
 * Chat settings screen with two toggles, one for the voice playback style in two-person chats and
 * one for sending with the enter key, plus a row that deletes all conversations. The ImSetting
 * object is fetched from ChatManager in getBundleData. Each toggle writes 1 or 0 into it and
 * passes it to the presenter, and the matching failure callback flips the value back and resets
 * the switch. The switches start from the ChatManager settings provider, not from that ImSetting
 * object.
 */
package messager.app.im.ui.fragment.setting.item.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImSetting;

import app.core.ui.base.BaseFragment;
import app.core.util.Logger;

import app.chat.ChatManager;
import app.im.setting.SettingPresenter;
import app.im.setting.SettingView;
import app.im.setting.SettingPresenterImpl;

import messager.app.R;
import messager.app.R2;

/**
 * des:聊天设置
 */
public class ImSettingChatFragment extends BaseFragment<SettingPresenter> implements SettingView {

    @BindView(R2.id.im_setting_chat_topbar)
    public TopBackBar mImSettingChatTopbar;
    @BindView(R2.id.im_setting_chat_voice_slide)
    public SlideSwitchButton mImSettingChatVoiceSlide;
    @BindView(R2.id.im_setting_chat_enter_slide)
    public SlideSwitchButton mImSettingChatEnterSlide;
    @BindView(R2.id.im_setting_chat_bg)
    public TextView mImSettingChatBg;
    @BindView(R2.id.im_setting_chat_bak)
    public TextView mImSettingChatBak;
    @BindView(R2.id.im_setting_chat_clear_msg)
    public TextView mImSettingChatClearMsg;

    /**
     * Set in getBundleData and changed in place by the listeners; every listener and failure
     * callback dereferences it, so it must be set before any of them runs.
     */
    public ImSetting setting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_chat, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void getBundleData(boolean isSaveInstance) {
        super.getBundleData(isSaveInstance);
        // No copy is made here, so the listeners change whatever object getSetting returned.
        setting = ChatManager.getInstance().getSetting();
    }

    @Override
    public void initViews() {
        // The presenter is not kept locally; the listeners use the inherited mPresenter.
        new SettingPresenterImpl(this);
        // The back arrow finishes the host activity.
        mImSettingChatTopbar.setTitleAndBack(R.string.im_seeting_msg_chat, R.color.default_titlebar_title_color, v -> mActivity.finish());

        //初始化二人界面中播放语音样式显示状态
        mImSettingChatVoiceSlide.setDefaultState(ChatManager.getInstance().getSettingsProvider().isReceiver2VoiceOpen());
        //初始化消息发送状态
        mImSettingChatEnterSlide.setDefaultState(ChatManager.getInstance().getSettingsProvider().isEnter4SendMsg());

    }

    @Override
    public void initEvents() {
        //二人界面中播放语音样式的切换
        mImSettingChatVoiceSlide.setSlideListener((isOpen, v) -> {
            // Logs the setting before and after the change.
            Logger.log(ImSettingChatFragment.class.getSimpleName(), setting.toString());
            // Open maps to 1 and closed to 0; this toggle goes through applyOtherSetting, while
            // the enter-key toggle uses applySetting.
            setting.receiver2Voice = isOpen ? 1 : 0;
            Logger.log(ImSettingChatFragment.class.getSimpleName(), setting.toString());
            mPresenter.applyOtherSetting(setting);
        });

        //点击切换发送模式
        mImSettingChatEnterSlide.setSlideListener((isOpen, v) -> {
            // Same 1 or 0 encoding as the voice toggle.
            setting.enter4SendMsg = isOpen ? 1 : 0;
            mPresenter.applySetting(setting);
        });
        //清空消息
        mImSettingChatClearMsg.setOnClickListener(v -> mPresenter.deleteAllConversations());
    }


    @Override
    public void onOtherSettingFailed() {
        // Undoes a failed voice-style change: the field becomes the inverse of what the switch now
        // shows, so a switch left open gives 0 and is reset to closed.
        Logger.log(ImSettingChatFragment.class.getSimpleName(), setting.toString());
        setting.receiver2Voice = !mImSettingChatVoiceSlide.isOpen() ? 1 : 0;
        mImSettingChatVoiceSlide.setDefaultState(setting.receiver2Voice != 0);
    }

    @Override
    public void onSettingFailed() {
        // Same rollback for the enter-key toggle: an open switch sets the field to 0 and is reset
        // to closed, and a closed switch sets it to 1 and is reset to open.
        setting.enter4SendMsg = !mImSettingChatEnterSlide.isOpen() ? 1 : 0;
        mImSettingChatEnterSlide.setDefaultState(setting.enter4SendMsg != 0);
    }

    @Nullable
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached.
        return super.getActivity();
    }
}
