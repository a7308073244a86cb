/*
 * Drives the contact invitation screen: loads local contacts from ImDataRepository, sorts them by
 * pinyin initial and fills the contacts list shared with the host view, which redraws through
 * refreshContacts. It also fetches share data from the repository and turns it into a WeChat
 * webpage request or a QQ share bundle. Every repository subscription and the sort subscription go
 * into one CompositeDisposable, which destroy clears before dropping the view. The contacts list
 * is owned by the caller and mutated in place, never reassigned.
 */
package app.im.contact.invite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import common.app.base.share.bean.ShareData;
import common.app.im.model.entity.LocalContact;

import app.core.ui.BitmapUtils;
import app.core.util.Logger;
import app.core.util.RxSchedulers;
import app.ui.loading.ErrorSubscriber;
import app.im.data.ImDataRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messager.app.R;

/*
 * 类描述：联系人
 */
public class InvitationPresenter implements InvitationView{

    /**
     * Collects every pending subscription so destroy can dispose them in one call.
     */
    public CompositeDisposable disposables;

    /**
     * List passed in by the caller and shared with the view; loadContacts clears it and
     * sortContacts appends to it, so the view keeps the same reference.
     */
    public List<LocalContact> contacts;

    public InvitationHostView view;

    public ImDataRepository repository;

    public ShareListener shareListener = new ShareListener();

    public InvitationPresenter(InvitationHostView view, List<LocalContact> contacts) {
        this.view = view;
        // Registers itself with the view before any loading starts, so the view can call back into
        // this presenter.
        this.view.setPresenter(this);
        this.contacts = contacts;
        disposables = new CompositeDisposable();
        this.repository = ImDataRepository.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void shareToWeChat(IWXAPI api, final int shareType) {
        // When the fetched share data is null the user gets an error message instead of a share.
        ErrorSubscriber<ShareData> subscriber = new ErrorSubscriber<ShareData>() {
            @Override
            public void onSuccess(ShareData shareData) {
                if (shareData != null){
                    String httpUrl = shareData.getLink();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = httpUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // Title and description fall back to the app name when the server value is
                    // empty.
                    msg.title = TextUtils.isEmpty(shareData.title) ? view.getContext().getString(R.string.app_name) : shareData.title;
                    msg.description = TextUtils.isEmpty(shareData.content) ? view.getContext().getString(R.string.app_name) : shareData.content;
                    Bitmap thumb = BitmapFactory.decodeResource(view.getActivity().getResources(), R.mipmap.ic_launcher);
                    // The launcher icon is scaled to 120 by 120 pixels before being turned into
                    // bytes for the message thumbnail.
                    Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                    msg.thumbData = BitmapUtils.bitmapToBytes(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // shareType is passed straight through as the WeChat scene, so the caller
                    // picks the target.
                    req.scene = shareType;
                    api.sendReq(req);
                }else{
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        // The subscriber is added to disposables right after the request starts so destroy can
        // cancel it.
        repository.getShareData(subscriber);
        disposables.add(subscriber);
    }

    /**
     * Sends the contact through repository.addContactFriend; only a true result removes it from
     * the shared list and refreshes the view, otherwise a message is shown and the list is left as
     * is.
     */
    @Override
    public void removeContact(final LocalContact contact) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (success){
                    contacts.remove(contact);
                    view.refreshContacts();
                }else{
                    view.showMsg(R.string.error_focus);
                }
            }
        };
        repository.addContactFriend(contact,subscriber);
        disposables.add(subscriber);
    }

    // 按拼音首字母排序，非字母开头的归入 # 并排在最后
    public final void sortContacts(List<LocalContact> contacts){
        // Splits the given contacts by the first character of firstPinyin: A to Z or a to z goes
        // to the letter list, anything else has firstPinyin overwritten with '#' and goes to a
        // second list, and contacts with empty pinyin are dropped. The letter list is sorted by
        // LocalContact's natural order and the '#' group is appended in its original order, so
        // firstPinyin values "Li", "3x", "An" come out as An, Li, then the 3x contact labelled #.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<LocalContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalContact>> emitter) throws Exception {
                List<LocalContact> mContactsNumberList = new ArrayList<>();
                List<LocalContact> mLetterList = new ArrayList<>();
                boolean hasOther = false;
                // Inside this anonymous class contacts means the method parameter, not the field;
                // a null parameter emits an empty list.
                for (int i=0;contacts != null && i<contacts.size();i++) {
                    LocalContact contact = contacts.get(i);
                    if (!TextUtils.isEmpty(contact.pinyin)){
                        char firstChar = contact.firstPinyin.charAt(0);
                        // The test accepts exactly 'A' to 'Z' and 'a' to 'z'; a character between
                        // them such as '_' (95) is above 'Z' (90) and below 'a' (97), so it fails
                        // the middle clause.
                        if (firstChar >= 'A' && (firstChar <= 'Z' || firstChar >= 'a') && firstChar <= 'z'){
                            mLetterList.add(contact);
                        }else{
                            // This changes the LocalContact object itself, so later readers see
                            // '#' rather than the original initial.
                            contact.firstPinyin = "#";
                            mContactsNumberList.add(contact);
                            hasOther = true;
                        }
                    }
                }
                // 排序
                Collections.sort(mLetterList);
                if (hasOther){
                    mLetterList.addAll(mContactsNumberList);
                }
                mContactsNumberList.clear();
                emitter.onNext(mLetterList);
            }
        }).compose(RxSchedulers.applyAltToMainSchedulers())
            .subscribe(localContacts -> {
                // Appends rather than replaces, so entries already in this.contacts stay;
                // loadContacts clears the list first for that reason.
                this.contacts.addAll(localContacts);
                Logger.info("InvitationPresenter", "end================"+localContacts.size());
                view.refreshContacts();
            });
        // Tracked so destroy also stops a sort that has not finished.
        disposables.add(disposable);
    }


    @Override
    public void destroy() {
        // Disposes every pending subscription before the view is dropped on the next line.
        disposables.clear();
        view = null;
    }

    @Override
    public void loadContacts() {
        // Cleared up front because sortContacts appends to this list rather than replacing it.
        contacts.clear();
        ErrorSubscriber<List<LocalContact>> subscriber = new ErrorSubscriber<List<LocalContact>>() {
            @Override
            public void onSuccess(List<LocalContact> localContacts) {
                Logger.info("InvitationPresenter" , "" + localContacts.size());
                // An empty result skips sorting and refreshes at once with an empty list;
                // otherwise the refresh happens when the sort delivers.
                if (localContacts.isEmpty()){
                    view.refreshContacts();
                }else{
                    sortContacts(localContacts);
                }
            }
        };
        repository.getLocalContacts(subscriber);
        disposables.add(subscriber);
    }




    @Override
    public void shareToQQ(Tencent tencent, final int shareType) {
        ErrorSubscriber<ShareData> subscriber = new ErrorSubscriber<ShareData>() {
            @Override
            public void onSuccess(ShareData shareData) {
                if (shareData != null){
                    // QQ share parameters: req_type is 1, the title is always the app name while
                    // the summary uses the share title or the app name, targetUrl is the share
                    // link and cflag carries shareType.
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", view.getContext().getString(R.string.app_name));
                    params.putString("summary",TextUtils.isEmpty(shareData.title) ? view.getContext().getString(R.string.app_name) : shareData.title);
                    params.putString("targetUrl", shareData.getLink());
                    params.putString("appName", "");
                    params.putInt("cflag", shareType);
                    tencent.shareToQQ(view.getActivity() , params , shareListener);
                }else{
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        repository.getShareData(subscriber);
        disposables.add(subscriber);
    }

    /**
     * Passed to every QQ share; completion, error and cancel all do nothing, so share results are
     * ignored.
     */
    public class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
