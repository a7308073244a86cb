package framework.app.base.model.remote.api;

/**
 * Remote API handle. The wallet screen only constructs one (keeping no reference); no member of it
 * is used anywhere.
 */
public class RemoteApi {

    public RemoteApi() {
    }
}
