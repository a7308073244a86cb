/*
 * Waits for the search animation on the invitation screen to finish. It then opens SearchFragment
 * for a result, passing a contact-search request built from the fragment's translationOffset. It
 * swaps the activity transition for the search animations. Only the end callback does anything.
 */
package app.contact.share;

import android.view.animation.Animation;

import app.core.util.Logger;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import messager.app.im.ui.fragment.search.SearchFragment;

public class SearchAnimationListener implements Animation.AnimationListener {

    public final NewInvitationFragment fragment;

    public SearchAnimationListener(NewInvitationFragment newInvitationFragment) {
        fragment = newInvitationFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.log("NewInvitationFragment", "=========3========");
        // The first Search argument is fixed at 0, and the type string marks this as a contact
        // search.
        Search contact = new Search(0, fragment.translationOffset);
        contact.type = "PARAM_SEARCH_CONTACT";
        fragment.targetFragment4PForResult(SearchFragment.class.getName(), contact);
        // Called right after the fragment start so that this transition replaces the default one.
        fragment.getActivity().overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
