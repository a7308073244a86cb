/*
 * A MutableLiveData that wraps each observer, so delivery depends on two flags shared by all
 * observers and on a cache of values keyed by their message. setValueAndCache stores a value and
 * delivers it; setNewValue delivers a value without storing it. observe clears the observing flag,
 * so a newly registered observer receives the cached values instead of only the latest one.
 */
package app.mall.remote;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.data.repository.RequestResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StickyLiveData<T extends RequestResult> extends MutableLiveData<T> {

    public boolean pendingValue;
    public boolean observing;
    public Map<String, Object> cache = Collections.synchronizedMap(new HashMap<>());

    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // 缓存并刷新
    public void setValueAndCache(T t) {
        // Set before dispatch so wrapped observers pass the value straight through. t must be
        // non-null because t.message is read for the cache key, and a repeated message replaces
        // the earlier entry.
        observing = true;
        if (isMainThread()) {
            setValue(t);
        } else {
            postValue(t);
        }
        cache.put(t.message, t);
    }

    // 仅仅刷新
    public void setNewValue(T t) {
        pendingValue = true;
        if (isMainThread()) {
            setValue(t);
        } else {
            postValue(t);
        }
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new StickyObserver<>(observer));
        // Cleared after registering, so the next delivery to any wrapper replays the cache until
        // setValueAndCache sets the flag again.
        observing = false;
    }

    public class StickyObserver<T> implements Observer<T> {

        public Observer<T> delegate;

        public StickyObserver(Observer<T> observer) {
            this.delegate = observer;
        }

        @Override
        public void onChanged(@Nullable T t) {
            // pendingValue is one flag shared by all wrappers: the first wrapper to see it clears
            // it, and the others then fall through to the branches below.
            if (pendingValue) {
                if (delegate != null) {
                    delegate.onChanged(t);
                }
                pendingValue = false;
            } else if (delegate != null) {
                if (observing) {
                    delegate.onChanged(t);
                } else {
                    // 新注册的观察者：重放所有缓存的值
                    if (cache != null && cache.size() > 0) {
                        Object[] values;
                        // Iterating a synchronizedMap view needs its own lock. The snapshot lets
                        // delivery run outside the lock, in HashMap order rather than insertion
                        // order.
                        synchronized (cache) {
                            values = cache.values().toArray();
                        }
                        for (Object value : values) {
                            delegate.onChanged((T) value);
                        }
                    }
                }
            }
        }
    }

}
