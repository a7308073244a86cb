/*
 * Posts a Runnable to a view, through ViewPosterJellyBean on API 16 and above, otherwise after a
 * 16 ms delay.
 */
package e.a.n.view;

import android.os.Build;
import android.view.View;

public class ViewPoster {

    public static void post(View view,Runnable action){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewPosterJellyBean.post(view,action);
        } else {
            view.postDelayed(action, 16L);
        }
    }
}
