package app.zenmelix.popup;

import android.widget.PopupWindow;

/**
 * Common base of the drop-down filter popups (industry, sorter, area); each subclass sets its own
 * content view and window options.
 */
public class BasePopupWindow extends PopupWindow {
}
