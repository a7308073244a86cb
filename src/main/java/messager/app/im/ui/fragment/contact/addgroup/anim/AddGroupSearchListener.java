/*
 * Animation listener for the add-group page that acts only when the animation ends. At that point
 * it opens SearchFragment for a result, passing a Search built from 4 and the fragment's
 * searchOffset with type PARAM_SEARCH_GROUP, and applies the search enter and exit transitions.
 * Start and repeat events are ignored.
 */
package messager.app.im.ui.fragment.contact.addgroup.anim;

import android.view.animation.Animation;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.addgroup.AddGroupFragment;
import messager.app.im.ui.fragment.search.SearchFragment;

public class AddGroupSearchListener implements Animation.AnimationListener {

    public final AddGroupFragment fragment;

    public AddGroupSearchListener(AddGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Search search = new Search(4, fragment.searchOffset);
        search.type = "PARAM_SEARCH_GROUP";
                fragment.targetFragment4PForResult(SearchFragment.class.getName(), search);
        // Called right after the launch so the custom enter and exit animations apply to that
        // transition.
        fragment.mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
