/*
 * Screen side of forwarding: redraws after its data changes and supplies its Activity.
 */
package forward.presenter;

import android.app.Activity;

import app.ui.base.BaseView;

public interface ForwardContainer extends BaseView<ForwardView> {

    void notifyDataChanged();

    Activity getActivity();

}
