package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.LocalContact;

import h.a.l_2;

import java.util.List;

/**
 * @类名：LocalContactDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface LocalContactDao2 {
    l_2<List<LocalContact>> getLocalContacts();
    l_2<Boolean> saveLocalContact(LocalContact friends);
    l_2<Boolean> saveLocalContacts(List<LocalContact> contacts);
    l_2<List<LocalContact>> getAllLocalContacts();
}
