/*
 * Carries UI requests from a view model to its fragment as LiveData events for dialogs, toasts and
 * loading, and holds the lifecycle owner and Rx provider the fragment hands over. postEvent sets
 * the value directly on the main thread and posts it from any other thread, so background work can
 * emit. All the observe helpers subscribe with the stored owner, so setLifecycleOwner must come
 * first.
 */
package app.base.ui;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.HashMap;

public class BaseViewModel extends AndroidViewModel {

    public LiveEvent<DialogData> showDialogEvent;
    public LiveEvent dismissDialogEvent;

    public LiveEvent<String> toastEvent;

    public LiveEvent<String> loadingEvent;
    public LiveEvent dismissLoadingEvent;

    public LifecycleOwner lifecycleOwner;
    public boolean isFragment;

    public LifecycleProvider lifecycleProvider;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        new HashMap<>();
        // The five event fields are created here, so they are non-null from construction onward.
        initEvents();
    }


    /**
     * The argument is not read; each call returns a new event.
     */
    public LiveEvent createEvent(LiveEvent event) {
        return new LiveEvent<>();
    }

    public void dismissLoading() {
        postEvent(null, dismissLoadingEvent);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Returns a transformer that ends a stream on the fragment's or activity's DESTROY event,
     * chosen by isFragment. It returns null when no provider is set, so callers must check.
     */
    public LifecycleTransformer getLifecycleObservable() {
        if (lifecycleProvider != null) {
            if (isFragment) {
                return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY);
            } else {
                return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
            }
        } else {
            return null;
        }
    }

    public final void initEvents() {
        showDialogEvent = createEvent(showDialogEvent);
        dismissDialogEvent = createEvent(dismissDialogEvent);
        toastEvent = createEvent(toastEvent);
        loadingEvent = createEvent(loadingEvent);
        dismissLoadingEvent = createEvent(dismissLoadingEvent);
    }

    public void setProvider(LifecycleProvider provider, boolean isFragment) {
        this.lifecycleProvider = provider;
        this.isFragment = isFragment;
    }

    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * setValue delivers at once to active observers. postValue hands the value to the main thread,
     * and if several posts happen before it runs, only the last is delivered.
     */
    public <T> void postEvent(T t, LiveEvent<T> liveData) {
        if (isMainThread()) {
            liveData.setValue(t);
        } else {
            liveData.postValue(t);
        }
    }


    public final <T> BaseViewModel observeWith(LiveData<T> liveData, @NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        liveData.observe(owner, observer);
        return this;
    }

    public <T> BaseViewModel observeData(LiveData<T> liveData, @NonNull Observer<T> observer) {
        observeWith(liveData, getLifecycleOwner(), observer);
        return this;
    }

    /**
     * Same as observeData: observes with the owner given to setLifecycleOwner.
     */
    public <T> BaseViewModel observe(LiveData<T> liveData, @NonNull Observer<T> observer) {
        return observeData(liveData, observer);
    }

    /**
     * Same as observeData.
     */
    public <T> BaseViewModel register(LiveData<T> liveData, @NonNull Observer<T> observer) {
        return observeData(liveData, observer);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public void showLoading(String message) {
        postEvent(message, loadingEvent);
    }

    public void showToast(String message) {
        postEvent(message, toastEvent);
    }
}
