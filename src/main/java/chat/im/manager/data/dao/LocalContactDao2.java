/*
 * Declares RxJava Observable reads and saves of local contacts, singly or as a list; WorkerThread
 * marks them for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.LocalContact;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：LocalContactDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface LocalContactDao2 {
    Observable<List<LocalContact>> getLocalContacts();
    Observable<Boolean> saveLocalContact(LocalContact friends);
    Observable<Boolean> saveLocalContacts(List<LocalContact> contacts);
    Observable<List<LocalContact>> getAllLocalContacts();
}
