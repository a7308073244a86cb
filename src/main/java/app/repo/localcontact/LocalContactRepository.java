/*
 * Keeps the device address book in a local greenDAO table, matched by normalized phone number.
 * Readers clear the whole session cache first so they see current rows, then return contacts
 * sorted by registration flag and pinyin initials. Writers remove whitespace, the "+86" text and
 * dashes from each phone before matching, so the same number written in different ways maps to one
 * row. The single-contact writer replaces by phone and notifies a fixed content URI. The bulk
 * writer merges into existing rows inside one transaction and sends no notification.
 */
package app.repo.localcontact;

import android.net.Uri;
import android.text.TextUtils;

import common.app.im.exception.db.ImLocalContactException;
import common.app.im.model.db.dao.LocalContactDao;
import common.app.im.model.entity.LocalContact;

import app.core.AppHolder;
import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import chat.im.manager.data.dao.LocalContactDao2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Desc: 本地通讯录
 */
public class LocalContactRepository implements LocalContactDao2 {

    /**
     * Taken from DbManager once in the constructor and shared by all methods; the Database handle
     * gives the bulk writer its transaction.
     */
    public DaoSession session;
    public LocalContactDao localContactDao;
    public Database transaction;

    public LocalContactRepository() {
        session = DbManager.getDaoSession();
        localContactDao = session.getLocalContactDao();
        transaction = DbManager.getDatabase();
    }

    /**
     * 通讯录所有联系人
     */
    @Override
    public Observable<List<LocalContact>> getLocalContacts() {
        return Observable.create(emitter -> {
            try {
                // Clears the identity scope of every DAO in the session, not only the contacts
                // DAO, so the list is built from current rows.
                session.clear();
                QueryBuilder<LocalContact> queryBuilder = localContactDao.queryBuilder();
                // Contacts with a higher isRegister come first, then entries sort A to Z by
                // firstPinyin within each group.
                queryBuilder = queryBuilder.orderDesc(LocalContactDao.Properties.IsRegister).orderAsc(LocalContactDao.Properties.FirstPinyin);
                List<LocalContact>  localContacts = queryBuilder.build().forCurrentThread().list();
                emitter.onNext(localContacts);
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("getAllContacts fail！" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    /**
     * 保存联系人
     */
    @Override
    public Observable<Boolean> saveLocalContact(LocalContact localContact) {
        // A null contact or phone fails at once with IllegalArgumentException, not the
        // repository's own exception type.
        if (localContact == null || localContact.phone == null) {
            return Observable.error(new IllegalArgumentException("saveContact error ,contact or contact.phone should not be null"));
        }

        return Observable.create(emitter -> {
            try {
                // Normalizes the number in place on the caller's object. For example, "+86
                // 123-4567" becomes "+86123-4567", then "123-4567", then "1234567".
                localContact.phone = localContact.phone.replaceAll("\\s+", "");
                localContact.phone = localContact.phone.replace("+86", "");
                localContact.phone = localContact.phone.replace("-", "");
                //删除之前保存的联系人
                QueryBuilder<LocalContact> queryBuilder = localContactDao.queryBuilder();
                // Deletes any row holding the same normalized phone before inserting, so one
                // number keeps one row. The two steps run without a transaction.
                queryBuilder = queryBuilder.where(LocalContactDao.Properties.Phone.eq(localContact.phone));
                queryBuilder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                localContactDao.insert(localContact);
                notifyLocalContactChanged();
                emitter.onNext(true);
                // Completion is sent only on success; a failure ends the stream with onError
                // instead.
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("saveContact error!" + e.getMessage()));
            }
        });
    }

    /**
     * 保存整个通讯录
     */
    @Override
    public Observable<Boolean> saveLocalContacts(List<LocalContact> cList) {
        return Observable.create(emitter -> {
            try {
                // All updates and inserts for the list commit together. An exception skips
                // setTransactionSuccessful, and endTransaction then rolls the whole batch back.
                transaction.beginTransaction();
                QueryBuilder<LocalContact> queryBuilder = localContactDao.queryBuilder();
                QueryBuilder<LocalContact> delQueryBuilder = queryBuilder.where(LocalContactDao.Properties.Phone.eq(""));
                // The lookup query is compiled once with a placeholder value, then reused for
                // every contact by swapping its first parameter. This avoids building a new query
                // per contact.
                Query<LocalContact> delQuery = delQueryBuilder.build().forCurrentThread();

                // A null list skips the loop, and the method still emits true.
                for (int i = 0;cList != null && i < cList.size(); i++) {
                    LocalContact contact = cList.get(i);
                    // Entries with no phone are skipped because there is no number to match them
                    // on.
                    if (contact == null || TextUtils.isEmpty(contact.phone)){
                        continue;
                    }

                    contact.phone = contact.phone.replaceAll("\\s+", "");
                    contact.phone = contact.phone.replace("+86", "");
                    contact.phone = contact.phone.replace("-", "");

                    if (TextUtils.isEmpty(contact.name)){
                        // A missing name becomes "Unknown", so the pinyin keys below always have
                        // input.
                        contact.name = "Unknown";
                    }

                    // 按手机号查找已保存的联系人
                    delQuery.setParameter(0, contact.phone);
                    List<LocalContact> contacts = delQuery.list();
                    // Only the first match is updated when the phone already exists. Its stored
                    // name is kept, but its pinyin keys are recomputed from the incoming name.
                    if(contacts != null && contacts.size() > 0){
                        LocalContact  localContact = contacts.get(0);
                        // Any nonzero isRegister is stored as 1; for example, 2 becomes 1 and 0
                        // stays 0.
                        localContact.isRegister = contact.isRegister == 0 ? contact.isRegister : 1;
                        localContact.isFocus = contact.isFocus;
                        localContact.account = contact.account;
                        localContact.avater = contact.avater;
                        localContact.pinyin = PinyinUtil.toPinyin(contact.name);
                        // An empty pinyin result becomes "*" so the contact still has a sort key.
                        if(TextUtils.isEmpty(localContact.pinyin))
                            localContact.pinyin  = "*";
                        localContact.firstPinyin = PinyinUtil.toFirstPinyin(localContact.pinyin);
                        if(TextUtils.isEmpty(localContact.firstPinyin))
                            localContact.firstPinyin  = "*";
                        // The nickname is replaced only when the incoming contact has isRegister
                        // exactly 1; otherwise the stored one stays.
                        if(contact.isRegister == 1){
                            localContact.nickName = contact.nickName;
                        }
                        localContactDao.update(localContact);
                    }else {
                        // New numbers get the same pinyin and "*" fallbacks before insertion, so
                        // every row has non-empty sort keys.
                        contact.pinyin = PinyinUtil.toPinyin(contact.name);
                        if(TextUtils.isEmpty(contact.pinyin)){
                            contact.pinyin = "*";
                        }
                        contact.firstPinyin = PinyinUtil.toFirstPinyin(contact.pinyin);
                        if(TextUtils.isEmpty(contact.firstPinyin)){
                            contact.firstPinyin = "*";
                        }
                        //插入新的联系人
                        localContactDao.insert(contact);
                    }
                }
                emitter.onNext(true);
                transaction.setTransactionSuccessful();
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("saveContacts list error!" + e.getMessage()));
            } finally {
                transaction.endTransaction();
                emitter.onComplete();
            }
        });
    }

    /**
     * 注册的联系人
     */
    @Override
    public Observable<List<LocalContact>> getAllLocalContacts() {
        return Observable.create(emitter -> {
            try {
                session.clear();
                QueryBuilder<LocalContact> queryBuilder = localContactDao.queryBuilder();
                // Only contacts with isRegister 1 and isFocus 0 are returned, sorted by
                // firstPinyin from Z to A.
                queryBuilder = queryBuilder.where(LocalContactDao.Properties.IsRegister.eq(1),LocalContactDao.Properties.IsFocus.eq(0)).orderDesc(LocalContactDao.Properties.FirstPinyin);
                List<LocalContact>  localContacts = queryBuilder.build().forCurrentThread().list();
                emitter.onNext(localContacts);
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("getRegisterContact fail！" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    /**
     * Sends a change notification for a fixed local-contact content URI through the application
     * ContentResolver, so registered observers reload.
     */
    public final void notifyLocalContactChanged() {
        Uri uri = Uri.parse("content://notify.provider.example/localcontact");
        AppHolder.getApplication().getContentResolver().notifyChange(uri, null);
    }

}
