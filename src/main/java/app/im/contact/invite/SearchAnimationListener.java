/*
 * Opens the contact search screen once an animation on the invitation fragment finishes, passing
 * the fragment's search offset along. Start and repeat events are ignored; only the end triggers
 * navigation.
 */
package app.im.contact.invite;

import android.view.animation.Animation;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import messager.app.im.ui.fragment.search.SearchFragment;

public class SearchAnimationListener implements Animation.AnimationListener {

    public final InvitationFragment fragment;

    public SearchAnimationListener(InvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Builds the search request from the fragment's current searchOffset and tags it with the
        // contact search type before opening SearchFragment for a result.
        Search data = new Search(0,
                fragment.searchOffset);
        data.type = "PARAM_SEARCH_CONTACT";
        fragment.targetFragment4PForResult(SearchFragment.class.getName(), data);

        // Applies the search enter and exit animations to the activity's pending transition.
        fragment.getActivity()
                .overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
