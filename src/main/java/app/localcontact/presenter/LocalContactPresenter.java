/*
 * Declares the contact-screen actions the presenter offers beyond the base lifecycle.
 */
package app.localcontact.presenter;

import app.core.mvp.base.BasePresenter;

import common.app.im.model.entity.LocalContact;

public interface LocalContactPresenter extends BasePresenter {
    void inviteBySms(String phone);
    void addFriend(LocalContact contact);

}
