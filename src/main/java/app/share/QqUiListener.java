/*
 * Adapts Tencent's IUiListener to three simpler hooks: cancel, error with the UiError passed on,
 * and completion. On completion the response object is dropped, so subclasses never see it.
 */
package app.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class QqUiListener implements IUiListener {

    @Override
    public void onCancel() {
        onCancelled();
    }

    @Override
    public void onComplete(Object response) {
        onSuccess();
    }

    @Override
    public void onError(UiError e) {
        onFailure(e);
    }

    public abstract void onCancelled();

    public abstract void onFailure(UiError e);

    public abstract void onSuccess();
}
