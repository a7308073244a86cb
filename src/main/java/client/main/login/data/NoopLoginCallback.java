/*
 * Provides one shared, memberless LoadingMarker instance, which refreshCaches passes as the IM
 * login listener.
 */
package client.main.login.data;

import app.ui.loading.LoadingMarker;

/**
 * 无状态的单例实现。
 */
public final class NoopLoginCallback implements LoadingMarker {
    public static final NoopLoginCallback instance = new NoopLoginCallback();

    private NoopLoginCallback() {
    }

}
