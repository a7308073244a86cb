/*
 * Process-wide event bus on one PublishSubject: post pushes an event to current subscribers only,
 * so anyone subscribing through observe later misses earlier events.
 */
package app.core;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

public class EventBus {
    public static volatile EventBus instance;
    public PublishSubject<Object> subject = PublishSubject.create();

    public EventBus() {
    }

    public static EventBus getInstance() {

        // Double-checked locking; the volatile field lets other threads see the fully built
        // instance.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }

        return instance;

    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> observe() {
        return subject;
    }

}
