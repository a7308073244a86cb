package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.ImSetting;

import io.reactivex.Observable;

import java.util.List;

@WorkerThread
public interface ImLocalApi {

    Observable<Boolean> clearFriends();

    Observable<Boolean> clearGroups();

    Observable<Boolean> clearMessages();

    Observable<Boolean> clearSettings();

    Observable<ImSetting> getImSetting();

    Observable<Boolean> clearBlackUsers();

    Observable<Boolean> clearSearchEntities();

    Observable<Boolean> clearCache();

    Observable<Boolean> clearDrafts();

    Observable<Boolean> clearNotices();

    Observable<Boolean> clearAll();

    Observable<List<BlackUser>> getBlackUsers();

    Observable<Boolean> clearRange(long start, long end);

    Observable<Boolean> clearLogs();
}
