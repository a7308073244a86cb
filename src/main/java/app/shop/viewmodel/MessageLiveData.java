/*
 * LiveData for RequestResult values, callable from any thread, that wraps each observer so
 * delivery depends on two shared flags. post marks a value as manual, so observers get it
 * directly. postSticky delivers its value as is and also stores it in stickyValues, which later
 * non-manual deliveries replay instead.
 */
package app.shop.viewmodel;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import app.data.repository.RequestResult;

public class MessageLiveData<T extends RequestResult> extends MutableLiveData<T> {

    public boolean fromSet;//标识setValue是否是手动调用
    public boolean sticky;//标识是否是粘性消息
    public Map<String, Object> stickyValues = new HashMap<>();//汇总所有post值

    //判断当前线程是否是主线程
    public boolean isMainThread() {
        // setValue must run on the main thread, so callers on other threads use postValue.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // 发送粘性消息，并记录到stickyValues中
    public void postSticky(T value) {
        sticky = true;
        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }
        // Keyed by value.message, so a later sticky value with the same message replaces the
        // earlier one.
        stickyValues.put(value.message, value);
    }

    public void post(T value) {
        fromSet = true;
        if (isMainThread()) {
            setValue(value);
        } else {
            // postValue delivers later on the main thread, and several posts made before that
            // delivery collapse into the last one.
            postValue(value);
        }
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        //确保一定使用了自己的观察者
        super.observe(owner, new MessageObserver(observer));
        sticky = false;//设置粘性标识
    }

    public class MessageObserver<T> implements Observer<T> {
        public Observer<T> delegate;

        public MessageObserver(Observer<T> observer) {
            this.delegate = observer;
        }

        @Override
        public void onChanged(@Nullable T t) {
            if (fromSet) {
                if (delegate != null) {
                    delegate.onChanged(t);
                }
                fromSet = false;
            } else {
                if (delegate != null) {
                    if (sticky) {
                        delegate.onChanged(t);
                    } else {
                        //对于非粘性的消息,只需要通知当前Observer数据有更新
                        if (null != stickyValues && stickyValues.size() > 0) {
                            for (Map.Entry<String, Object> entry : stickyValues.entrySet()) {
                                // Replay order follows HashMap iteration and is unspecified; the
                                // changed value itself is not delivered in this branch.
                                delegate.onChanged((T) entry.getValue());
                            }
                        }
                    }
                }
            }
        }
    }
}
