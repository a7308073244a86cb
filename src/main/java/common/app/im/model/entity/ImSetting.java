/*
 * Carries one owner's chat settings as public fields with matching getters and setters, and has no
 * logic of its own. Every setting apart from id and owner is a primitive, so an instance from the
 * no-argument constructor reads 0 for each int flag and for beginTime and endTime, while id and
 * owner start null. A caller building a row must set every field it wants to be non-zero. Nothing
 * here checks ranges or checks that beginTime comes before endTime.
 */
package common.app.im.model.entity;

/**
 * Chat settings of an owner, one row of table IM_SETTING (see ImSettingDao).
 */
public class ImSetting {

    /**
     * A boxed Long, unlike the other numeric fields, so it can be null.
     */
    public Long id;
    public int rNotice;
    public int sNotice;
    public int voiceAvailable;
    public int vibrateAvailable;
    public int disturbPattern;
    /**
     * beginTime and endTime are plain longs; this class enforces no unit and no ordering on them.
     */
    public long beginTime;
    public long endTime;
    public int receiver2Voice;
    public int enter4SendMsg;
    public int canTalkStrange;
    public int autoTransfer;
    public String owner;

    public ImSetting() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRNotice() {
        return rNotice;
    }

    public void setRNotice(int rNotice) {
        this.rNotice = rNotice;
    }

    public int getSNotice() {
        return sNotice;
    }

    public void setSNotice(int sNotice) {
        this.sNotice = sNotice;
    }

    public int getVoiceAvailable() {
        return voiceAvailable;
    }

    public void setVoiceAvailable(int voiceAvailable) {
        this.voiceAvailable = voiceAvailable;
    }

    public int getVibrateAvailable() {
        return vibrateAvailable;
    }

    public void setVibrateAvailable(int vibrateAvailable) {
        this.vibrateAvailable = vibrateAvailable;
    }

    public int getDisturbPattern() {
        return disturbPattern;
    }

    public void setDisturbPattern(int disturbPattern) {
        this.disturbPattern = disturbPattern;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getReceiver2Voice() {
        return receiver2Voice;
    }

    public void setReceiver2Voice(int receiver2Voice) {
        this.receiver2Voice = receiver2Voice;
    }

    public int getEnter4SendMsg() {
        return enter4SendMsg;
    }

    public void setEnter4SendMsg(int enter4SendMsg) {
        this.enter4SendMsg = enter4SendMsg;
    }

    public int getCanTalkStrange() {
        return canTalkStrange;
    }

    public void setCanTalkStrange(int canTalkStrange) {
        this.canTalkStrange = canTalkStrange;
    }

    public int getAutoTransfer() {
        return autoTransfer;
    }

    public void setAutoTransfer(int autoTransfer) {
        this.autoTransfer = autoTransfer;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
