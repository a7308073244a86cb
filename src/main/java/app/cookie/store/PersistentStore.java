/*
 * Defines the durable cookie layer: bulk save, load all, delete given cookies, and clear.
 */
package app.cookie.store;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * 持久化的cookie存储
 */
public interface PersistentStore {
    void saveAll(Collection<Cookie> cookies);
    List<Cookie> loadAll();
    void clear();
    void removeAll(Collection<Cookie> cookies);
}
