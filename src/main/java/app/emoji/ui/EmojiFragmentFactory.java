/*
 * Lazily created singleton that picks the fragment for an emoji category number. Type 2 gives the
 * function panel, which also receives isFunctionMapped. Type 3 gives the phiz panel, and 1 or any
 * other value gives the emoji-face panel.
 */
package app.emoji.ui;

import app.core.ui.base.BaseFragment;

public class EmojiFragmentFactory {
    /**
     * The field is volatile and getInstance uses double-checked locking, so at most one instance
     * is built and other threads see it fully constructed.
     */
    public static volatile EmojiFragmentFactory instance;

    public static EmojiFragmentFactory getInstance() {
        if (instance == null) {
            synchronized (EmojiFragmentFactory.class) {
                if (instance == null) {
                    instance = new EmojiFragmentFactory();
                }
            }
        }
        return instance;
    }

    public BaseFragment createFragment(int type, boolean isFunctionMapped) {

        BaseFragment fragment;

        // isFunctionMapped is forwarded only for type 2; the other types ignore it.
        switch (type) {
            case 2:
                // 控件功能的跳转
                fragment = EmojiFunctionFragment.newInstance(type, isFunctionMapped);
                break;
            case 1:
                fragment = EmojiFaceFragment.newInstance(type);
                break;
            case 3:
                fragment = EmojiPhizFragment.newInstance(type);
                break;
            default:
                fragment = EmojiFaceFragment.newInstance(type);
                break;
        }
        return fragment;
    }
}
