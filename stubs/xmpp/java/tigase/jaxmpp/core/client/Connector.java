// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.eventbus.EventBus;

/**
 * Connection stages. The current one is kept in the session property {@link #CONNECTOR_STAGE_KEY}.
 */
public interface Connector {
    String CONNECTOR_STAGE_KEY = "CONNECTOR#STAGE_KEY";

    enum State {
        connecting,
        connected,
        disconnecting,
        disconnected
    }

    /** Told every time the stage changes. */
    interface StateChangedHandler extends EventBus.Handler {
        void onStateChanged(SessionObject sessionObject, State oldState, State newState);

        class StateChangedEvent extends EventBus.Event<StateChangedHandler> {
            private final State oldState;
            private final State newState;

            public StateChangedEvent(SessionObject sessionObject, State oldState, State newState) {
                super(sessionObject);
                this.oldState = oldState;
                this.newState = newState;
            }

            @Override
            protected void dispatch(StateChangedHandler handler) {
                handler.onStateChanged(sessionObject, oldState, newState);
            }
        }
    }
}
