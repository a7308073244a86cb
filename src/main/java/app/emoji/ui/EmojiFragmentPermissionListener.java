/*
 * Passes the outcome of a permission request on to an EmojiFragment: a grant calls toggleTalkMode,
 * and a denial calls showPermissionDenied without using the list of denied permissions.
 */
package app.emoji.ui;

import java.util.List;

import app.core.permission.callback.PermissionCallback;

import messager.app.im.ui.fragment.emoji.EmojiFragment;

public class EmojiFragmentPermissionListener implements PermissionCallback {
    public final EmojiFragment fragment;

    public EmojiFragmentPermissionListener(EmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        this.fragment.toggleTalkMode();
    }

    @Override
    public void onDenied(List<String> list) {
        this.fragment.showPermissionDenied();
    }
}
