/*
 * Declares reads and writes for blocked users and the IM setting, each returning an RxJava
 * Observable; WorkerThread marks the calls for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.ImSetting;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：BlackUserDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface BlackUserDao2 {
    Observable<List<BlackUser>> getBlackUsers(String account);
    Observable<Boolean> saveSetting(ImSetting session,String token);
    Observable<Boolean> saveBlackUsers(List<BlackUser> blackUser,String token);
    Observable<List<BlackUser>> getBlackUsersPage(String account, String token);
}
