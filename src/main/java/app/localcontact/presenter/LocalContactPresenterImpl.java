/*
 * Drives the local-contacts screen: it reads stored contacts, loads device contacts after the
 * READ_CONTACTS permission, uploads them for a relation check, stores the reply and shows a sorted
 * list. start calls getData. With nothing stored, getData goes to requestContactsPermission, which
 * shows device contacts at once; otherwise it shows the stored list and then runs
 * requestPermissionAndCheck. Both paths save the device contacts, upload them through
 * uploadContacts, persist the reply in mergeSyncResult and redraw through reloadContacts. The
 * contacts list is refilled in place, and every repository callback goes into disposables so
 * destroy can cancel them together.
 */
package app.localcontact.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.permission.callback.PermissionCallback;
import app.core.util.PinyinUtil;
import app.core.util.RxSchedulers;
import app.im.data.ImDataRepository;
import chat.im.manager.data.remote.bean.FriendsGroup2;
import chat.im.manager.data.remote.bean.TagListConverter;
import app.media.ContactLoader;
import app.ui.loading.ErrorSubscriber;

import common.app.base.base.BaseActivity;
import common.app.base.share.bean.ShareData;
import common.app.im.model.entity.LocalContact;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messager.app.R;

public class LocalContactPresenterImpl implements LocalContactPresenter {

    /**
     * Set to null by destroy, so code running after that cannot rely on it.
     */
    public LocalContactView view;
    /* cached data on view */
    public List<LocalContact> contacts;

    public ImDataRepository repository;

    /**
     * Holds the repository callbacks and the applyContacts subscription so one dispose call
     * cancels them.
     */
    public CompositeDisposable disposables;

    public LocalContactPresenterImpl(List<LocalContact> list, LocalContactView view) {

        this.view = view;
        // Registers with the view before any data work, so the view can call the presenter
        // immediately.
        this.view.setPresenter(this);

        // Kept by reference; sorted results are written into this same list with clear and addAll,
        // so every holder of it sees the update.
        contacts = list;
        repository = ImDataRepository.getInstance();

        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        getData();
    }

    @Override
    public void destroy() {
        if (disposables != null)
            disposables.dispose();
        view = null;
    }

    /* step1. read contacts*/
    public void requestContactsPermission() {
        // Casts the host activity to BaseActivity for its permission helper and loader manager, so
        // the view must still be attached here.
        BaseActivity activity = (BaseActivity) view.getActivity();
        String[] permission = {Manifest.permission.READ_CONTACTS};
        activity.requestPermissions(permission, new PermissionCallback() {
            @Override
            public void onGranted() {
                ContactLoader loader = new ContactLoader(new ContactLoader.ContactsLoadCallback() {
                    @Override
                    public void onContactsLoaded(List<ContactLoader.ContactItem> list) {
                        /* load contacts change view */
                        List<LocalContact> contacts = LocalContact.contact2LocalContact(list);
                        // Shows the device contacts right away, sorted, before any upload result
                        // arrives.
                        applyContacts(contacts);

                        /* apply all local contacts */
                        List<LocalContact> all = new ArrayList<>();
                        // Builds a separate copy of each device contact, with only phone and name
                        // and marked isRegister 0; these copies are what gets saved.
                        for (int i = 0; i < list.size(); i++) {
                            ContactLoader.ContactItem item = list.get(i);
                            LocalContact localContact = new LocalContact();
                            localContact.phone = item.phone;
                            localContact.isRegister = 0;
                            localContact.name = item.name;
                            all.add(localContact);
                        }
                        /* save contacts, then upload them */
                        ErrorSubscriber<Boolean> subscriber = new ContactsSyncSubscriber(LocalContactPresenterImpl.this, list);
                        // Whether the save succeeds or fails, the next step uploads the raw loader
                        // list, not these copies.
                        repository.saveContacts(all, subscriber);
                        // Added so destroy can cancel a pending save.
                        disposables.add(subscriber);
                    }
                });
                final Bundle arguments = new Bundle();
                ((BaseActivity) view.getActivity()).getSupportLoaderManager().initLoader(112, arguments, loader);
            }

            @Override
            public void onDenied(List<String> list) {
                // just show deny message
                if (view != null)
                    view.showMsg(R.string.permission_deny);
            }
        });
    }

    /* step2. ask permission and upload contacts */
    public void requestPermissionAndCheck() {
        // Same permission and loading flow as step 1, except the view is not redrawn with device
        // contacts here. It keeps the stored list until mergeSyncResult leads to reloadContacts.
        BaseActivity activity = (BaseActivity) view.getActivity();
        String[] permission = {Manifest.permission.READ_CONTACTS};
        activity.requestPermissions(permission, new PermissionCallback() {
            @Override
            public void onGranted() {
                ContactLoader loader = new ContactLoader(new ContactLoader.ContactsLoadCallback() {
                    @Override
                    public void onContactsLoaded(List<ContactLoader.ContactItem> list) {
                        LocalContact.contact2LocalContact(list);
                        /* apply all local contacts */
                        List<LocalContact> all = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ContactLoader.ContactItem item = list.get(i);
                            LocalContact localContact = new LocalContact();
                            localContact.phone = item.phone;
                            localContact.isRegister = 0;
                            localContact.name = item.name;
                            all.add(localContact);
                        }
                        /* save contacts, then upload them */
                        ErrorSubscriber<Boolean> subscriber = new ContactsLoadSubscriber(LocalContactPresenterImpl.this, list);
                        repository.saveContacts(all, subscriber);
                        disposables.add(subscriber);
                    }
                });
                final Bundle arguments = new Bundle();
                ((BaseActivity) view.getActivity()).getSupportLoaderManager().initLoader(112, arguments, loader);
            }

            @Override
            public void onDenied(List<String> list) {
                // just show deny message
                if (view != null)
                    view.showMsg(R.string.permission_deny);
            }
        });
    }

    /**
     * Wraps the raw loader items in TagListConverter for the relation request. On success the
     * reply goes to mergeSyncResult; a failure is left to ErrorSubscriber's own handling.
     */
    public final void uploadContacts(List<ContactLoader.ContactItem> contacts) {
        TagListConverter phones = new TagListConverter(contacts);
        final ErrorSubscriber<FriendsGroup2> callback = new ErrorSubscriber<FriendsGroup2>() {
            @Override
            public void onSuccess(FriendsGroup2 recommend) {
                LocalContactPresenterImpl.this.mergeSyncResult(recommend);
            }
        };
        repository.getFriendRelation(phones, callback);
        disposables.add(callback);
    }

    /**
     * merge contact sync result and persist
     *
     * @param recommend relation result of the uploaded contacts
     */
    public final void mergeSyncResult(FriendsGroup2 recommend) {
        // Builds the list to save from two reply groups: fansAble entries first with the flag
        // false, then friends with the flag true. Only a successful save triggers reloadContacts,
        // so the view is redrawn from storage, not from the reply.
        List<LocalContact> results = new ArrayList<>();

        results.addAll(LocalContact.rContact2LocalContact(recommend.fansAble, false));
        results.addAll(LocalContact.rContact2LocalContact(recommend.friends, true));

        /* persist & update view */
        final ErrorSubscriber<Boolean> callback = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                reloadContacts();
            }
        };
        repository.saveContacts(results, callback);
        disposables.add(callback);
    }

    /* step3. invite friends by sms */
    @Override
    public void inviteBySms(final String phone) {
        // The SMS is built only after share data arrives. The body is the content, or nothing when
        // it is null, followed directly by the link with no separator: content "Hi " and link "L"
        // give "Hi L".
        final ErrorSubscriber<ShareData> callback = new ErrorSubscriber<ShareData>() {
            @Override
            public void onSuccess(ShareData shareData) {
                // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the phone. Any
                // exception, such as no app handling it, is caught and only printed.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + phone));
                    intent.putExtra("sms_body", (shareData.content == null ? "" : shareData.content) + shareData.getLink());
                    view.getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        repository.getShareData(callback);
        disposables.add(callback);
    }

    /* step4. after database changed do reload */
    public final void reloadContacts() {
        // An empty result changes nothing, so the view keeps its current list. Otherwise the
        // sorted list replaces the shared contents, and the view is redrawn if it is still
        // attached.
        final ErrorSubscriber<List<LocalContact>> callback = new ErrorSubscriber<List<LocalContact>>() {
            @Override
            public void onSuccess(List<LocalContact> list) {
                if (list.size() != 0) {
                    sortContactsObservable(list).subscribe(new Consumer<List<LocalContact>>() {
                        @Override
                        public void accept(@NonNull List<LocalContact> contactItems) throws Exception {
                            contacts.clear();
                            contacts.addAll(contactItems);
                            if (view != null)
                                view.refreshContactList();
                        }
                    });
                }
            }
        };

        repository.getLocalContacts(callback);
        disposables.add(callback);
    }

    /**
     * apply view all contacts
     *
     * @param all       all contact, order set.
     */
    public final void applyContacts(List<LocalContact> all) {
        // The view must still be attached when the sorted list arrives, since it is used here
        // without a check.
        Disposable disposable = sortContactsObservable(all)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<LocalContact>>() {
                    @Override
                    public void accept(@NonNull List<LocalContact> contactItems) throws Exception {
                        contacts.clear();
                        contacts.addAll(contactItems);
                        view.refreshContactList();
                    }
                });
        disposables.add(disposable);
    }


    /**
     * sort contacts: registered ones first, then by letter, then all others under "#"
     *
     * @param all LocalContact
     * @return the sorted contacts
     */
    public final Observable<List<LocalContact>> sortContactsObservable(final List<LocalContact> all) {
        // Does the grouping when subscribed, on the schedulers from RxSchedulers, and emits a
        // single list. It changes each item's firstPinyin in place.
        return Observable.create(new ObservableOnSubscribe<List<LocalContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalContact>> e) throws Exception {
                List<LocalContact> sorted = new ArrayList<>();
                List<LocalContact> other = new ArrayList<>();
                List<LocalContact> recommend = new ArrayList<>();
                boolean hasOther = false;
                for (int i = 0; i < all.size(); i++) {
                    LocalContact item = all.get(i);
                    // Null entries are dropped.
                    if (item == null)
                        continue;
                    // A missing key is derived from nickName when that is non-empty, else from
                    // name, by taking the first letter of its pinyin.
                    if (TextUtils.isEmpty(item.firstPinyin)) {
                        String source = TextUtils.isEmpty(item.nickName) ? item.name : item.nickName;
                        item.firstPinyin = PinyinUtil.getFirstLetter(PinyinUtil.toPinyin(source));
                    }
                    // Registered contacts get the '*' key and keep their input order at the front,
                    // whatever their name.
                    if (item.isRegister == 1) {
                        item.firstPinyin = "*";
                        recommend.add(item);
                    } else if (TextUtils.isEmpty(item.firstPinyin)) {
                        item.firstPinyin = "#";
                    } else {
                        char ch = item.firstPinyin.charAt(0);
                        // Accepts only A–Z and a–z: uppercase passes the middle test through ch <=
                        // 'Z', lowercase through ch >= 'a', and the outer bounds exclude
                        // everything else. For example, '[' fails both middle tests and '7' fails
                        // ch >= 'A', so both go under '#'.
                        if (!(ch >= 'A'
                                && (ch <= 'Z' || ch >= 'a')
                                && ch <= 'z')) {
                            item.firstPinyin = "#";
                            other.add(item);
                            hasOther = true;
                            continue;
                        }
                        sorted.add(item);
                    }
                }
                // Only the letter group is sorted, by LocalContact's natural ordering; '#' entries
                // follow in input order. Example: input [M, registered R, 7] ends as [R(*), M,
                // 7(#)].
                Collections.sort(sorted);
                if (hasOther) {
                    sorted.addAll(other);
                }
                // Inserting at index 0 puts registered contacts before both groups.
                sorted.addAll(0, recommend);
                other.clear();
                e.onNext(sorted);
            }
        }).compose(RxSchedulers.<List<LocalContact>>applySchedulers());
    }

    public void getData() {
        final ErrorSubscriber<List<LocalContact>> callback = new ErrorSubscriber<List<LocalContact>>() {
            @Override
            public void onSuccess(List<LocalContact> list) {
                // With nothing stored, step 1 loads and shows device contacts. Otherwise the
                // stored list is shown first, and step 2 then syncs again.
                if (list.size() == 0) {
                    requestContactsPermission();
                } else {
                    sortContactsObservable(list).subscribe(new Consumer<List<LocalContact>>() {
                        @Override
                        public void accept(@NonNull List<LocalContact> contactItems) throws Exception {
                            contacts.clear();
                            contacts.addAll(contactItems);
                            view.refreshContactList();
                            // Runs after the refresh, so the stored list is on screen before the
                            // permission request appears.
                            requestPermissionAndCheck();
                        }
                    });
                }
            }
        };

        repository.getLocalContacts(callback);
        disposables.add(callback);
    }

    /* add friend */
    @Override
    public void addFriend(LocalContact item) {
        // With an empty account and an attached view, shows an error and stops before any request.
        if (TextUtils.isEmpty(item.account)) {
            if (view != null) {
                view.showMsg(R.string.err_local_contact_account);
                return;
            }
        }
        final ErrorSubscriber<Boolean> callback = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                view.showMsg(R.string.send_add_f);
            }
        };
        repository.addContactFriend(item, callback);
        disposables.add(callback);
    }
}
