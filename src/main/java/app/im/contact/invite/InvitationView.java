/*
 * Presenter contract for the invitation screen: load contacts, remove one, and share an invite to
 * WeChat or QQ with a caller-chosen shareType.
 */
package app.im.contact.invite;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import common.app.im.model.entity.LocalContact;

import app.core.mvp.base.BasePresenter;

public interface InvitationView extends BasePresenter {

    void loadContacts();

    void shareToWeChat(IWXAPI api, int shareType);

    void shareToQQ(Tencent tencent, int shareType);

    /**
     * 删除联系人
     * @param localContact
     */
    void removeContact(LocalContact localContact);
}
