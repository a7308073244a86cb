// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.core.client.SessionObject;

/** Delivers events to the handlers registered for the event's class. */
public class EventBus {
    /** Marker for event handlers. */
    public interface Handler {
    }

    public abstract static class Event<H extends Handler> {
        protected final SessionObject sessionObject;

        protected Event(SessionObject sessionObject) {
            this.sessionObject = sessionObject;
        }

        public SessionObject getSessionObject() {
            return sessionObject;
        }

        protected abstract void dispatch(H handler) throws Exception;
    }

    private final Map<Class<?>, List<Handler>> handlers = new ConcurrentHashMap<>();

    public <H extends Handler> void addHandler(Class<? extends Event<H>> eventClass, H handler) {
        List<Handler> list = handlers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            handlers.put(eventClass, list);
        }
        list.add(handler);
    }

    public void remove(Handler handler) {
        for (List<Handler> list : handlers.values()) list.remove(handler);
    }

    /** A handler that throws is logged and the others still run. */
    @SuppressWarnings("unchecked")
    public void fire(Event<?> event) {
        List<Handler> list = handlers.get(event.getClass());
        if (list == null) return;
        for (Handler h : list) {
            try {
                ((Event<Handler>) event).dispatch(h);
            } catch (Exception e) {
                System.err.println("EventBus: handler failed for " + event.getClass().getName() + ": " + e);
            }
        }
    }
}
