/*
 * Presenter that sends an ImSetting to the repository's setDisturbSetting and tracks the call in a
 * CompositeDisposable, which detachView clears. Unlike the other setting presenters, it overrides
 * no showError, so failures go through ErrorSubscriber's own handling and success is ignored.
 */
package app.im.setting.single;

import common.app.im.model.entity.ImSetting;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;

public class SingleSettingPresenterImpl implements SingleSettingPresenter {
    public SingleSettingView view;

    public ImDataRepository repository;
    public CompositeDisposable disposables;

    public SingleSettingPresenterImpl(SingleSettingView view) {
        this.view = view;
        view.setPresenter(this);
        repository = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public void updateSingleSetting(ImSetting setting) {
        // No view callback is used here; the view is held only so it receives its presenter and
        // can be dropped on detach.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        };
        repository.setDisturbSetting(setting, subscriber);
        disposables.add(subscriber);
    }
}
