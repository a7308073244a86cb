package messager.app.im.ui.view.bubble;

/** Side of a BubbleLayout its arrow points out of. */
public enum ArrowDirection {
    TOP,
    BOTTOM
}
