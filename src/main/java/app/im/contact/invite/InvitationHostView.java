/*
 * Host screen contract the invitation presenter uses to reach the activity, resources and
 * contact-list refresh.
 */
package app.im.contact.invite;

import android.app.Activity;
import android.content.Context;

import app.ui.base.BaseView;

public interface InvitationHostView extends BaseView<InvitationView> {

    Activity getActivity();

    Context getContext();

    void refreshContacts();
}
