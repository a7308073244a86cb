/*
 * Callbacks that ErrorSubscriber uses to show and hide a loading indicator and to set its title.
 */
package app.ui.loading;

public interface LoadingView {
    void showLoading();
    void hindeLoading();
    void setTitle(String title);
}
