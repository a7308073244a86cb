/*
 * Receives a Boolean result and does nothing on success; error handling is left to
 * ErrorSubscriber.
 */
package app.im.data;

import app.ui.loading.ErrorSubscriber;

/**
 * @类名：BooleanObserver
 * @包名: chat.im.manager.data
 */
public class BooleanObserver extends ErrorSubscriber<Boolean> {
    public BooleanObserver(ImDataRepository imDataRepository) {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {

    }
}
