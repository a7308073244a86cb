package app.simple;

import base.app.mvp.core.BasePresenter;

//鉴定SimpleView 是一个 Presenter, 即 control 中间层.
public interface SimpleView extends BasePresenter {

}
