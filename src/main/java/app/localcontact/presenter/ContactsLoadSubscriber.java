/*
 * Hands the raw device list from the second sync step to the presenter's upload once the save
 * finishes.
 */
package app.localcontact.presenter;

import app.ui.loading.ErrorSubscriber;

import java.util.List;

/* after the contacts are saved, upload them whether saving succeeded or not */
public class ContactsLoadSubscriber extends ErrorSubscriber<Boolean> {
    public final LocalContactPresenterImpl presenter;
    /**
     * Untyped list of loader items, passed to uploadContacts through an unchecked conversion.
     */
    public final List contacts;

    public ContactsLoadSubscriber(LocalContactPresenterImpl presenter, List contacts) {
        this.presenter = presenter;
        this.contacts = contacts;
    }

    @Override
    public void showError(Throwable e) {
        presenter.uploadContacts(contacts);
    }

    @Override
    public void onSuccess(Boolean data) {
        presenter.uploadContacts(contacts);
    }
}
