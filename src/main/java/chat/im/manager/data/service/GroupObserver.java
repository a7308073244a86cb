/*
 * Subscriber for a single ImGroup result. Both showError and onSuccess have empty bodies, so
 * errors reaching showError are dropped.
 */
package chat.im.manager.data.service;

import common.app.im.model.entity.ImGroup;

import app.ui.loading.ErrorSubscriber;

import app.group.RoomListener;

/**
 * @类名：GroupObserver
 * @包名: chat.im.manager.data.service
 */
public class GroupObserver extends ErrorSubscriber<ImGroup> {
    public GroupObserver(RoomListener groupListener) {
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void onSuccess(ImGroup imGroup) {

    }
}
