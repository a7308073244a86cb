package e.a.n.view;

import android.view.View;

/**
 * Posts the action for the view's next animation frame (API 16 and up).
 */
public class ViewPosterJellyBean {

    public static void post(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
