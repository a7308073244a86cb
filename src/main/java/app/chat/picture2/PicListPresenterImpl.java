/*
 * Presenter for a picture list. The constructor registers it with its view and creates a
 * disposable container. detachView clears any tracked subscriptions and drops the view reference,
 * so no view call is possible after detaching.
 */
package app.chat.picture2;

import common.app.im.model.entity.ImPic;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import app.im.data.ImDataRepository;

public class PicListPresenterImpl implements PicListPresenter {

  public PicListView view;

  public CompositeDisposable disposables;

  public PicListPresenterImpl(List<ImPic> pics, PicListView view) {
    this.view = view;
    // The view holds this presenter as soon as the presenter is constructed, before start is
    // called.
    view.setPresenter(this);
    ImDataRepository.getInstance();
    disposables = new CompositeDisposable();
  }

  @Override
  public void showPicture(String id) {
  }

  @Override
  public void detachView() {
    disposables.clear();
    view = null;
  }

  @Override
  public void start() {

  }
}
