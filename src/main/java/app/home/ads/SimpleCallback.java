package app.home.ads;

/**
 * Only onComplete (the reward was earned) must be overridden; the others do nothing by default.
 */
public abstract class SimpleCallback {

    public abstract void onComplete(String err);

    public void onFinish() {

    }

    public void onProgress(String progress) {
    }
}
