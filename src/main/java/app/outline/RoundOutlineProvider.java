/*
 * Supplies an outline that is a rounded rectangle covering the view's own bounds, from zero to its
 * width and height, with the given corner radius. A view clipped to its outline is therefore drawn
 * with rounded corners.
 */
package app.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundOutlineProvider extends ViewOutlineProvider {

    private float radius;

    public RoundOutlineProvider(float radius){
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Local coordinates, not screen coordinates, so the outline follows the view wherever it
        // sits.
        Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(selfRect, radius);
    }
}
