/*
 * A MutableLiveData subtype, with no added behavior, used for the view model's UI events.
 */
package app.base.ui;

import androidx.lifecycle.MutableLiveData;

public class LiveEvent<T> extends MutableLiveData<T> {

    public LiveEvent() {

    }
}
