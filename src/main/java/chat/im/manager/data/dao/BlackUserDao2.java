package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.ImSetting;

import h.a.l_2;

import java.util.List;

/**
 * @类名：BlackUserDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface BlackUserDao2 {
    /**
     * Besides black users, this interface also persists ImSetting through saveSetting.
     */
    l_2<List<BlackUser>> getBlackUsers(String account);
    l_2<Boolean> saveSetting(ImSetting session,String token);
    l_2<Boolean> saveBlackUsers(List<BlackUser> blackUser,String token);
    /**
     * Paged read keyed by account and token.
     */
    l_2<List<BlackUser>> getBlackUsersPage(String account, String token);
}
