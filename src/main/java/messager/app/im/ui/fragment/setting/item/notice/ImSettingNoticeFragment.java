/*
 * Runs the message notification screen, where switches for receiving notifications, sound and
 * vibration each write a 0/1 flag into the shared ImSetting and send it through a separate
 * presenter call. When a call fails, the matching failure callback flips that switch, its flag and
 * any dependent row back. Separately, every onResume checks whether the system allows this app's
 * notifications and, if not, shows a dialog that opens the app's system settings or closes the
 * screen. onPause dismisses that dialog so the check repeats on return.
 */
package messager.app.im.ui.fragment.setting.item.notice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.base.BaseActivity;
import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImSetting;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.popup.AlertDialogHelper;
import app.core.util.Logger;

import app.chat.ChatManager;
import app.im.setting.group.GroupSettingPresenter;
import app.im.setting.group.GroupSettingPresenterImpl;
import app.im.setting.group.GroupSettingView;

import messager.app.R;
import messager.app.R2;

/**
 * Description: 消息通知
 */
public class ImSettingNoticeFragment extends BaseFragment<GroupSettingPresenter> implements GroupSettingView {

    @BindView(R2.id.im_setting_notice_topbar)
    public TopBackBar mImSettingNoticeTopbar;
    @BindView(R2.id.im_setting_notice_receive_silde)
    public SlideSwitchButton mImSettingNoticeReceiveSilde;
    @BindView(R2.id.im_setting_notice_receive_show_slide)
    public SlideSwitchButton mImSettingNoticeReceiveShowSlide;
    @BindView(R2.id.im_setting_notice_receive_voice_slide)
    public SlideSwitchButton mImSettingNoticeReceiveVoiceSlide;
    @BindView(R2.id.im_setting_notice_receive_voice_type)
    public TextView mImSettingNoticeReceiveVoiceType;
    @BindView(R2.id.im_setting_notice_receive_shake_slide)
    public SlideSwitchButton mImSettingNoticeReceiveShakeSlide;
    @BindView(R2.id.im_setting_notice_receive_voice_parent)
    public RelativeLayout mImSettingNoticeReceiveVoiceParent;
    @BindView(R2.id.common_item_item)
    public LinearLayout mCommonItemItem;

    /**
     * Filled by getBundleData; each switch listener mutates this object before handing it to the
     * presenter.
     */
    public ImSetting setting;

    /**
     * The dialog currently shown by checkNotificationEnabled, kept so onPause can close it.
     */
    private AlertDialogHelper mNoticeDialog;

    @Override
    public void getBundleData(boolean isNewBundle) {
        super.getBundleData(isNewBundle);
        setting = ChatManager.getInstance().getSetting();
    }

    @Override
    public void initViews() {
        new GroupSettingPresenterImpl(this);
        mImSettingNoticeTopbar.setTitleAndBack(R.string.im_seeting_msg_notice, R.color.default_text_color, view -> {
            mActivity.finish();
        });

        mImSettingNoticeReceiveSilde.setDefaultState(ChatManager.getInstance().getSettingsProvider().isRNoticeOpen());
        mImSettingNoticeReceiveVoiceParent.setVisibility(ChatManager.getInstance().getSettingsProvider().isVoiceAvailable() ? View.VISIBLE : View.GONE);
        // The rows under the receive switch are shown only while receiving is on, and the sound
        // row only while sound is on.
        mCommonItemItem.setVisibility(ChatManager.getInstance().getSettingsProvider().isRNoticeOpen() ? View.VISIBLE : View.GONE);

        mImSettingNoticeReceiveVoiceSlide.setDefaultState(ChatManager.getInstance().getSettingsProvider().isVoiceAvailable());
        mImSettingNoticeReceiveShakeSlide.setDefaultState(ChatManager.getInstance().getSettingsProvider().isVibrateOpen());
    }

    @Override
    public void initEvents() {
        // The receive switch maps to rNotice and applyMuteSetting, the sound switch to
        // voiceAvailable and applyTopSetting, the vibrate switch to vibrateAvailable and
        // applyNotifySetting; each failure callback below undoes one of these.
        mImSettingNoticeReceiveSilde.setSlideListener((isOpen, view) -> {
            mCommonItemItem.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            setting.rNotice = isOpen ? 1 : 0;
            mPresenter.applyMuteSetting(setting);
        });
        mImSettingNoticeReceiveShowSlide.setSlideListener((isOpen, view) -> {
            //接收消息显示内容
        });
        mImSettingNoticeReceiveVoiceSlide.setSlideListener((isOpen, view) -> {
            mImSettingNoticeReceiveVoiceParent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            setting.voiceAvailable = isOpen ? 1 : 0;
            mPresenter.applyTopSetting(setting);
        });
        mImSettingNoticeReceiveShakeSlide.setSlideListener((isOpen, view) -> {
            setting.vibrateAvailable = isOpen ? 1 : 0;
            Logger.log(ChatManager.TAG, ChatManager.getInstance().getSettingsProvider().isVibrateOpen() + "====\t\t\t\t\t======" + ChatManager.getInstance().getSettingsProvider().isVoiceAvailable());
            mPresenter.applyNotifySetting(setting);
        });
        mImSettingNoticeReceiveVoiceParent.setOnClickListener(view -> {
            //音效选择
        });
    }

    @Override
    public void onMuteSettingFailed() {
        // By the time this runs the switch shows the value that failed, so inverting isOpen
        // recovers the previous state; for example, a failed switch-off (isOpen false) sets
        // rNotice back to 1 and shows the rows again.
        boolean mSettingbackVal = !mImSettingNoticeReceiveSilde.isOpen();
        setting.rNotice = mSettingbackVal ? 1 : 0;
        mImSettingNoticeReceiveSilde.setDefaultState(mSettingbackVal);
        //恢复
        mCommonItemItem.setVisibility(mSettingbackVal ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNotifySettingFailed() {
        // Same inversion for the vibrate switch; no row depends on it, so only the flag and the
        // switch are restored.
        boolean valBack = !mImSettingNoticeReceiveShakeSlide.isOpen();
        setting.vibrateAvailable = valBack ? 1 : 0;
        mImSettingNoticeReceiveShakeSlide.setDefaultState(valBack);
    }

    @Override
    public void onTopSettingFailed() {
        // Restores the voice switch, setting.voiceAvailable and the sound row visibility the same
        // way.
        boolean valBack = !mImSettingNoticeReceiveVoiceSlide.isOpen();
        setting.voiceAvailable = valBack ? 1 : 0;
        mImSettingNoticeReceiveVoiceSlide.setDefaultState(valBack);
        mImSettingNoticeReceiveVoiceParent.setVisibility(valBack ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_notice, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume makes the dialog reappear after the user returns from system
        // settings without enabling notifications.
        checkNotificationEnabled();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here also covers leaving for the system settings page, so the next onResume
        // shows a fresh dialog instead of stacking a second one.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
    }

    public final void checkNotificationEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(AppState.getInstance().getApplicationContext());
        // areNotificationsEnabled reads the app-wide system switch, here through the application
        // context rather than the fragment's.
        boolean isOpened = manager.areNotificationsEnabled();
        if (!isOpened) {
            AlertDialogHelper c = new AlertDialogHelper(getContext(), "App已被禁用了通知功能，请开启后继续使用");
            mNoticeDialog = c;
            c.setListener(new AlertDialogHelper.AlertListener() {
                @Override
                public void onYes() {
                    Intent intent = new Intent();
                    // The package URI makes the settings action open this app's details page
                    // rather than a general list.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", AppState.getInstance().getPackageName(), null));
                    startActivity(intent);
                    c.dismiss();
                }

                @Override
                public void onNo() {
                    c.dismiss();
                    // Declining finishes the host activity, leaving the settings screen.
                    getFragmentActivity(ImSettingNoticeFragment.this).finish();
                }
            });
            c.show();
        }
    }

    /**
     * Returns the fragment's mActivity so the anonymous listener can finish the host.
     */
    public static BaseActivity getFragmentActivity(ImSettingNoticeFragment fragment) {
        return fragment.mActivity;
    }
}
