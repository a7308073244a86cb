package app.ui.keyboard;

/**
 * 键盘高度变化监听器
 */
public interface KeyboardHeightListener {
    /**
     * 键盘高度变化通知
     *
     * @param height      键盘高度
     * @param orientation 屏幕方向：竖屏/横屏
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
