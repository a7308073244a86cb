package app.outline;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

public class RoundClipHelper {

    private View view;

    public RoundClipHelper(View view){
        this.view = view;
    }

    /**
     * Outline clipping needs API 21. Clipping is switched on so the rounded outline actually trims
     * the view's content.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void applyRoundClip(float cornerRadius){
        /* Enable clipping on our view */
        view.setClipToOutline(true);

        /* Now apply the OutlineProvider to our view */
        view.setOutlineProvider(new RoundOutlineProvider(cornerRadius));
    }

}
