package chat.im.manager.settings;

/**
 * The chat settings the notifier and the chat screens ask for (see ImSettingProvider for the
 * stored ones, ChatManager.DefaultSettingsProvider for the defaults).
 */
public interface SettingsProvider {
    boolean isVoiceAvailable();

    boolean isRNoticeOpen();

    boolean isDisturbPattern();

    /** {begin, end} of the do-not-disturb period. */
    long[] getDisturbPatternTime();

    boolean isReceiver2VoiceOpen();

    boolean canTalkStrange();

    boolean isVibrateOpen();

    boolean isEnter4SendMsg();
}
