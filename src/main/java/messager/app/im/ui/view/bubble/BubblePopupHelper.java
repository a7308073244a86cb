package messager.app.im.ui.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Wraps a BubbleLayout menu in a focusable PopupWindow that closes on an outside touch. The
 * caller shows it (showAtLocation / showAsDropDown).
 */
public class BubblePopupHelper {

    public static PopupWindow createPopup(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(bubbleLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
