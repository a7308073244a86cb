package host;

import stubs.backend.Backend;

/** The stand-ins the host and the tests run against: the backend in this JVM, the chat server beside it. */
public final class Stands {
    /** Port of the chat server that stubs/prosody/start.sh starts. */
    public static final int CHAT_PORT = 5220;
    private static int port;

    public static synchronized int backendPort() {
        if (port == 0) {
            try {
                port = Backend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stand-in backend did not start", e);
            }
        }
        return port;
    }
}
