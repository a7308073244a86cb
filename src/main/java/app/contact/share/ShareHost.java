/*
 * View contract giving the share presenter an activity and context.
 */
package app.contact.share;

import android.app.Activity;
import android.content.Context;

import app.ui.base.BaseView;

public interface ShareHost extends BaseView<ShareActions> {
    Activity getActivity();

    Context getContext();

}
