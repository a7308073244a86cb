/*
 * Declares local IM preference toggles that each return an Observable of Boolean, plus reads of
 * the stored ImSetting and the black users. All calls belong on a background thread.
 */
package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.ImSetting;

import io.reactivex.Observable;

import java.util.List;

@WorkerThread
public interface ImLocalApi {

    Observable<Boolean> disableVibrate();

    Observable<Boolean> disableNotDisturb();

    Observable<Boolean> enableEnterForSend();

    Observable<Boolean> enableMessageNotice();

    Observable<ImSetting> getImSetting();

    Observable<Boolean> disableVoice();

    Observable<Boolean> disableMessageNotice();

    Observable<Boolean> enableVibrate();

    Observable<Boolean> disableReceiverVoice();

    Observable<Boolean> disableEnterForSend();

    Observable<Boolean> enableVoice();

    Observable<List<BlackUser>> getBlackUsers();

    /**
     * The only toggle with arguments. start and end are longs whose unit this interface does not
     * fix.
     */
    Observable<Boolean> enableNotDisturb(long start, long end);

    Observable<Boolean> enableReceiverVoice();
}
