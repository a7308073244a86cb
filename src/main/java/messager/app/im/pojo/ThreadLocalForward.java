/*
 * Keeps the data being forwarded per thread, in one shared instance: a value set on one thread is
 * visible only to reads on that same thread. getClearMessage reads and removes in one step, so a
 * second call returns null until setMessage is called again on that thread.
 */
package messager.app.im.pojo;

/**
 * 转发数据的线程本地存储
 */
public class ThreadLocalForward {

    public static ThreadLocalForward threadLocalMessage = new ThreadLocalForward();

    public static ThreadLocalForward getInstance() {
        return threadLocalMessage;
    }

    public ThreadLocal<ForwardData> mMessage = new ThreadLocal<>();

    public void clear() {
        mMessage.remove();
    }

    /**
     * Because the value is removed after the read, a later read on the same thread, including a
     * reused pooled thread, gets null.
     */
    public ForwardData getClearMessage() {
        ForwardData data = mMessage.get();
        mMessage.remove();
        return data;

    }

    public ForwardData getMessage() {
        return mMessage.get();
    }

    public void setMessage(ForwardData message) {
        mMessage.set(message);
    }
}
