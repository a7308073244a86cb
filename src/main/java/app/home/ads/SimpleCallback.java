package app.home.ads;

/**
 * Only onError must be overridden; the others do nothing by default.
 */
public abstract class SimpleCallback {

    public abstract void onError(String err);

    public void onFinish() {

    }

    public void onProgress(String progress) {
    }
}
