/*
 * View contract for the picture list, typed to its presenter, with no extra methods.
 */
package app.chat.picture2;

import app.ui.base.BaseView;

public interface PicListView extends BaseView<PicListPresenter> {


}
