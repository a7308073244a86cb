/*
 * Callbacks the presenter uses to show loading, success, and errors that carry the server result
 * with a message.
 */
package app.evaluation.mvp;

import common.app.base.model.http.bean.Result;

/**
 * View接口
 */
public interface EvaluationView {

    void showLoading(String msg);

    void hideLoading();

    void showSuccess();

    void showError(Result bean, String msg);
}
