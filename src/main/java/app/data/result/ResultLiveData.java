/*
 * LiveData for Result2 values that wraps each observer in ResultObserver, which decides delivery
 * from two flags shared by all observers. setResult marks a change as manual, and that change is
 * passed straight through. Other changes pass through while sticky is set; otherwise each stored
 * stickyValues entry is delivered instead.
 */
package app.data.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class ResultLiveData<T extends Result2> extends MutableLiveData<T> {
    public boolean fromSet;//标识setValue是否是手动调用
    public boolean sticky;//标识是否是粘性消息

    //汇总所有post值
    public Map<String, Object> stickyValues = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        //确保一定使用了自己的观察者
        super.observe(owner, new ResultObserver(observer));
        // Cleared after each registration, so later non-manual changes replay stickyValues until
        // sticky is set again.
        sticky = false;//设置粘性标识
    }

    public void setResult(T result) {
        fromSet = true;//手动调用setResult()标识置为true
        setValue(result);
    }

    public class ResultObserver<T> implements Observer<T> {
        public Observer<T> delegate;

        public ResultObserver(Observer<T> observer) {
            this.delegate = observer;
        }

        @Override
        public void onChanged(@Nullable T t) {
            if (fromSet){
                if (delegate != null){
                    delegate.onChanged(t);
                }
                // The flag is shared, so the first observer handling a manual value clears it and
                // other observers of that same change take the non-manual path.
                fromSet = false;
            }else {
                if (delegate != null) {
                    if (sticky) {
                        delegate.onChanged(t);
                    } else {
                        //对于非粘性的消息,只需要通知当前Observer数据有更新
                        if (null != stickyValues && stickyValues.size() > 0) {
                            for (Map.Entry<String, Object> entry : stickyValues.entrySet()) {
                                delegate.onChanged((T) entry.getValue());
                            }
                        }
                    }
                }
            }
        }
    }
}
