/*
 * A source of items of type T, delivered to a Reactive Streams Subscriber registered through
 * subscribe.
 */
package reactive;

import org.reactivestreams.Subscriber;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
