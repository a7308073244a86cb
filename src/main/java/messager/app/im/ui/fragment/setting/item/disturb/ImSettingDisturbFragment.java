/*
 * Drives a do-not-disturb screen where a switch turns a daily quiet period on or off and two rows
 * open time pickers for its start and end. Times are held as seconds past midnight in beginTime
 * and endTime and copied into the shared ImSetting before each presenter update. getBundleData
 * must fill setting before any listener fires, since every change writes into it. Stored seconds
 * are labelled by setServerTimeLabel, and a freshly picked hour and minute by setTimeLabel.
 */
package messager.app.im.ui.fragment.setting.item.disturb;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImSetting;

import app.core.ui.base.BaseFragment;
import app.core.util.Logger;

import java.util.Calendar;

import app.chat.ChatManager;
import app.im.setting.single.SingleSettingPresenter;
import app.im.setting.single.SingleSettingPresenterImpl;
import app.im.setting.single.SingleSettingView;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.R2;

/**
 * Description: 免打扰
 */
public class ImSettingDisturbFragment extends BaseFragment<SingleSettingPresenter> implements SingleSettingView {

    @BindView(R2.id.im_setting_disturb_topbar)
    public TopBackBar mImSettingDisturbTopbar;
    @BindView(R2.id.im_setting_disturb_tips)
    public TextView mImSettingDisturbTips;
    @BindView(R2.id.im_setting_disturb_slide)
    public SlideSwitchButton mImSettingDisturbSlide;
    @BindView(R2.id.im_setting_disturb_time_begin)
    public TextView mImSettingDisturbTimeBegin;
    @BindView(R2.id.im_setting_disturb_time_end)
    public TextView mImSettingDisturbTimeEnd;
    @BindView(R2.id.im_setting_time_begin_p)
    public RelativeLayout mImSettingTimeBeginP;
    @BindView(R2.id.im_setting_time_end_p)
    public RelativeLayout mImSettingTimeEndP;

    /**
     * Settings object from ChatManager; each change on this screen mutates it and hands it to the
     * presenter.
     */
    public ImSetting setting;
    /**
     * Current begin and end in seconds, loaded from the stored setting. 0 means no time is
     * stored yet.
     */
    public long beginTime, endTime;

    @Override
    public void getBundleData(boolean isNewBundle) {
        super.getBundleData(isNewBundle);
        setting = ChatManager.getInstance().getSetting();
    }

    @Override
    public void initViews() {
        new SingleSettingPresenterImpl(this);
        mImSettingDisturbTopbar.setTitleAndBack(R.string.im_seeting_msg_not_disturb, R.color.default_titlebar_left_color, view -> {
            mActivity.finish();
        });

        // The switch and both time rows start from the stored mode, and the rows are shown only
        // while the mode is on.
        mImSettingDisturbSlide.setDefaultState(ChatManager.getInstance().getSettingsProvider().isDisturbPattern());

        mImSettingTimeBeginP.setVisibility(ChatManager.getInstance().getSettingsProvider().isDisturbPattern() ? View.VISIBLE : View.GONE);
        mImSettingTimeEndP.setVisibility(ChatManager.getInstance().getSettingsProvider().isDisturbPattern() ? View.VISIBLE : View.GONE);

        setServerTimeLabel(mImSettingDisturbTimeBegin, ChatManager.getInstance().getSettingsProvider().getDisturbPatternTime()[0]);
        setServerTimeLabel(mImSettingDisturbTimeEnd, ChatManager.getInstance().getSettingsProvider().getDisturbPatternTime()[1]);
        // Index 0 of the stored pair is the start and index 1 the end; the same values feed the
        // labels above.
        beginTime = ChatManager.getInstance().getSettingsProvider().getDisturbPatternTime()[0];
        endTime = ChatManager.getInstance().getSettingsProvider().getDisturbPatternTime()[1];
    }

    @Override
    public void initEvents() {
        mImSettingDisturbSlide.setSlideListener((isOpen, view) -> {
            mImSettingTimeBeginP.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            mImSettingTimeEndP.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            // Turning the switch on resets the period to 09:00-21:00 (32400 is 9 x 3600, 75600 is
            // 21 x 3600) and saves it, whatever times were stored before.
            if (isOpen) {
                //默认 9 点 - 21 点【时分- 单位秒】
                beginTime = 32400;
                endTime = 75600;
                saveTimeRange(beginTime, endTime);
                setServerTimeLabel(mImSettingDisturbTimeBegin, beginTime);
                setServerTimeLabel(mImSettingDisturbTimeEnd, endTime);
            } else {
                //关闭是直接跳过时间设置
                setting.disturbPattern = 0; //指定免打扰模式 0：关闭 1: 指定时间段内有效
                // Turning off clears only the mode; beginTime and endTime keep their values in the
                // fragment until the switch is turned on again.
                mPresenter.updateSingleSetting(setting);
            }
        });
        // Both calendars are read once here, so each picker opens at the time when the listeners
        // were set up, not at the stored start or end.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Each tap builds a new dialog; the false argument selects the 12-hour clock face, and the
        // callback saves the whole range, not just the changed end.
        mImSettingTimeBeginP.setOnClickListener(view -> new TimePickerDialog(mActivity, android.R.style.Theme_DeviceDefault_Light_Dialog, (timePicker, hour, minute) -> {
            //转化为秒
            int total_minute = hour * 60 + minute;
            // Example: 07:30 gives 450 minutes and a beginTime of 27000.
            beginTime = total_minute * 60;
            // An end not yet set defaults to 21:00. A pick of 00:00 also stores 0, so it counts
            // as not set here.
            if (0 == endTime) {
                endTime = 75600;
            }
            saveTimeRange(beginTime, endTime);
            setTimeLabel(mImSettingDisturbTimeBegin, hour, minute);
        }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), false).show());
        mImSettingTimeEndP.setOnClickListener(view -> new TimePickerDialog(mActivity, android.R.style.Theme_DeviceDefault_Light_Dialog, (timePicker, hour, minute) -> {
            //转化为秒
            int total_minute = hour * 60 + minute;
            endTime = total_minute * 60;
            // A start not yet set, or picked as 00:00, falls back to 09:00 so the saved range has
            // both ends.
            if (0 == beginTime) {
                beginTime = 32400;
            }
            saveTimeRange(beginTime, endTime);
            setTimeLabel(mImSettingDisturbTimeEnd, hour, minute);
            Logger.log(ImSettingDisturbFragment.class.getSimpleName(), TimeUtils.formatHourMinute(endTime));
        }, end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), false).show());
    }

    /**
     * Writing a range switches the mode on (disturbPattern 1) before the presenter update, so
     * picking a time also enables the feature in the saved setting.
     */
    public final void saveTimeRange(long starttime, long endtime) {
        setting.disturbPattern = 1; //指定免打扰模式 0：关闭 1: 指定时间段内有效
        setting.beginTime = starttime;
        setting.endTime = endtime;
        mPresenter.updateSingleSetting(setting);
    }

    /**
     * Builds the label from the picker's 0-23 hour; hour 12 stays 12 and hour 0 stays 00, so 12:30
     * shows afternoon 12:30 and 00:15 shows early morning 00:15.
     */
    public final void setTimeLabel(TextView tv, int hour, int minute) {
        String timeLabel;
        // Buckets are 0-5 early morning, 6-11 morning, 12-17 afternoon and 18-23 night. From 13
        // on, the hour shown is hour - 12, e.g. 21:05 shows night 09:05.
        if (hour < 6) {
            timeLabel = getString(R.string.early_morning);
        } else if (hour >= 6 && hour < 12) {
            timeLabel = getString(R.string.morning);
        } else {
            timeLabel = hour >= 12 && hour < 18 ? getString(R.string.afternoon) : getString(R.string.night);
            //转为12小时制
            if (hour > 12) {
                hour -= 12;
            }
        }
        tv.setText(String.format(mActivity.getString(R.string.time_format), timeLabel, TimeUtils.formatTwoDigits(hour), TimeUtils.formatTwoDigits(minute)));
    }

    /**
     * Turns stored seconds past midnight into a label by anchoring them to today's midnight in
     * UTC+8 and formatting that instant.
     */
    public final void setServerTimeLabel(TextView tv, long tms) {
        long now = System.currentTimeMillis() / 1000;
        int tz = 3600 * 8;
        //当天零点（UTC+8）的秒数
        long localzero = now - (tz + now) % (24 * 3600);
        // Example: when the UTC+8 clock reads 10:30, (tz + now) % 86400 is 37800, so localzero
        // lands on that day's midnight and a tms of 32400 makes t the 09:00 instant.
        long t = localzero + tms;
        String h = TimeUtils.formatHour(t);
        String h0 = TimeUtils.formatHourMinute(t);
        String timeLabel;
        // The hour string is parsed back to a number for the same four buckets as setTimeLabel,
        // while the shown time stays in formatHourMinute's form.
        if (Integer.valueOf(h) < 6) {
            timeLabel = getString(R.string.early_morning);
        } else if (Integer.valueOf(h) >= 6 && Integer.valueOf(h) < 12) {
            timeLabel = getString(R.string.morning);
        } else if (Integer.valueOf(h) >= 12 && Integer.valueOf(h) < 18) {
            timeLabel = getString(R.string.afternoon);
        } else {
            timeLabel = getString(R.string.night);
        }
        tv.setText(String.format(mActivity.getString(R.string.servertime_format), timeLabel, h0));
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_disturb, container, false);
        // Binding here, before initViews runs, is what makes the @BindView fields non-null.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
