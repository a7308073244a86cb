/*
 * Ties the friends list presenter to the shared base presenter contract.
 */
package app.friends.list;

import app.core.mvp.base.BasePresenter;

public interface FriendsPresenter extends BasePresenter {
}
