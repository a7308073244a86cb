/*
 * Answers SettingsProvider questions from a stored ImSetting, reading each int flag as on only
 * when it equals 1.
 */
package chat.im.manager.data.service;

import common.app.im.model.entity.ImSetting;

import chat.im.manager.settings.SettingsProvider;

import messager.app.im.model.sevices.XsyChatService;

/**
 * @类名：ImSettingProvider
 * @包名: chat.im.manager.data.service
 */
public class ImSettingProvider implements SettingsProvider {
    /**
     * Must be non-null; every method reads it, so a null setting throws on the first call.
     */
    public final ImSetting setting;

    public ImSettingProvider(XsyChatService service, ImSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean isVoiceAvailable() {
        // Only the value 1 counts as on; 0, 2 or -1 all give false.
        return 1 == setting.voiceAvailable;
    }

    @Override
    public boolean isDisturbPattern() {
        return 1 == setting.disturbPattern;
    }

    @Override
    public boolean isReceiver2VoiceOpen() {
        return 1 == setting.receiver2Voice;
    }

    @Override
    public boolean canTalkStrange() {
        return 1 == setting.canTalkStrange;
    }

    @Override
    public boolean isVibrateOpen() {
        return 1 == setting.vibrateAvailable;
    }

    @Override
    public boolean isRNoticeOpen() {
        return 1 == setting.rNotice;
    }

    @Override
    public boolean isEnter4SendMsg() {
        return 1 == setting.enter4SendMsg;
    }

    @Override
    public long[] getDisturbPatternTime() {
        // Builds a new two-element array, beginTime then endTime, on each call, so changing it
        // leaves setting untouched.
        return new long[]{setting.beginTime, setting.endTime};
    }
}
