/*
 * Presenter that applies group settings by forwarding each ImSetting to one repository method, and
 * tells the view only when that call fails. Each apply method builds its own ErrorSubscriber. Its
 * showError calls the matching view failure callback and its onSuccess does nothing. The
 * subscriber is then registered in the shared CompositeDisposable, which detachView clears before
 * dropping the view.
 */
package app.im.setting.group;

import common.app.im.model.entity.ImSetting;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;

public class GroupSettingPresenterImpl implements GroupSettingPresenter {
    public GroupSettingView view;

    public ImDataRepository repository;
    /**
     * Collects every subscriber created by the apply methods; clear() on detach keeps it usable
     * for later adds, unlike dispose().
     */
    public CompositeDisposable disposables;

    public GroupSettingPresenterImpl(GroupSettingView view) {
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
    public void applyMuteSetting(ImSetting setting) {
        // showError is overridden without super, so a failure triggers only onMuteSettingFailed
        // and none of the base error handling.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void showError(Throwable th) {
                view.onMuteSettingFailed();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        };
        // The mute action (rNotice) is sent through setNoticeSetting.
        repository.setNoticeSetting(setting, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void applyTopSetting(ImSetting setting) {
        // Failures trigger only onTopSettingFailed; a successful result is dropped.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void showError(Throwable th) {
                view.onTopSettingFailed();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        };
        // The top action (voiceAvailable) is sent through setVoiceSetting.
        repository.setVoiceSetting(setting, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void applyNotifySetting(ImSetting setting) {
        // Failures trigger only onNotifySettingFailed, and the work goes to the repository's
        // setVibrate.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void showError(Throwable th) {
                view.onNotifySettingFailed();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        };
        repository.setVibrate(setting, subscriber);
        disposables.add(subscriber);
    }
}
