/*
 * Fragment base that adds nothing to BaseFragment beyond binding its presenter type.
 */
package chat.im.manager.base;

import app.core.ui.base.BaseFragment;
import app.core.mvp.base.BasePresenter;

public class ItemBase <T extends BasePresenter> extends BaseFragment<T>
{

    public ItemBase()
    {

    }
}
