/*
 * Sends the current user's chat settings to the server and reads them back, through one
 * RequestHelper call per method whose Observable is returned unchanged. The class has no fields
 * and keeps no state, so calls may come in any order. Writes go to chat/chatUserSet as parallel
 * key and value string arrays, and getImSetting reads the whole settings object from
 * chat/chatUser. getBlackUsers stands apart, posting to user/fans/ShieldLists with no parameters.
 */
package app.im.chatsetting;

import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.ImSetting;

import app.net.api.RequestHelper;

import io.reactivex.Observable;

import java.util.List;

import app.im.api.ImLocalApi;

/**
 * Most calls set a single flag on chat/chatUserSet. Each flag has one method that writes "0" and
 * one that writes "1": is_voice (disableVoice, enableVoice), is_vibrate (disableVibrate,
 * enableVibrate), is_receiver_voice (disableReceiverVoice, enableReceiverVoice), is_enter_msg (disableEnterForSend,
 * enableEnterForSend) and is_rec_msg (disableMessageNotice, enableMessageNotice).
 */
public class ChatSettingApiImpl implements ImLocalApi {
    /**
     * Each key sits at the same index as its value, so a one-flag write is a pair of one-element
     * arrays.
     */
    @Override
    public Observable<Boolean> disableVoice() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_voice"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> enableVibrate() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_vibrate"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> disableVibrate() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_vibrate"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> enableReceiverVoice() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_receiver_voice"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> enableEnterForSend() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_enter_msg"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> enableMessageNotice() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_rec_msg"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> disableNotDisturb() {
        // This sets is_not_disturb to "0" alone. enableNotDisturb sets it to "1" together with the
        // window bounds.
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_not_disturb"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<List<BlackUser>> getBlackUsers() {
        // The anonymous TypeToken subclass keeps the generic List<BlackUser> type at runtime,
        // which a plain class literal such as List.class cannot carry.
        return RequestHelper.postForTypeNoParams("user/fans/ShieldLists", new com.google.gson.reflect.TypeToken<List<BlackUser>>() {
        });
    }

    @Override
    public Observable<Boolean> disableMessageNotice() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_rec_msg"}, new String[]{"0"}, Boolean.class);
    }

    /**
     * This is the only setter that sends more than one key, three in all, kept in the same order
     * in both arrays.
     */
    @Override
    public Observable<Boolean> enableNotDisturb(long startTime, long endTime) {
        // Both bounds become decimal text through String.valueOf, e.g. 1320 becomes "1320" and -5
        // becomes "-5"; they are not compared or range-checked here.
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_not_disturb", "not_disturb_begin", "not_disturb_end"}, new String[]{"1", String.valueOf(startTime), String.valueOf(endTime)}, Boolean.class);
    }

    @Override
    public Observable<Boolean> disableReceiverVoice() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_receiver_voice"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> disableEnterForSend() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_enter_msg"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> enableVoice() {
        return RequestHelper.getWithNamesForClass("chat/chatUserSet", new String[]{"is_voice"}, new String[]{"1"}, Boolean.class);
    }


    /**
     * This is the only read of these settings, and it takes no parameters.
     */
    @Override
    public Observable<ImSetting> getImSetting() {
        return RequestHelper.getForClass("chat/chatUser", ImSetting.class);
    }
}
