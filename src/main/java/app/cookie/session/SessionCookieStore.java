/*
 * Defines the in-memory cookie layer: bulk add, clear and iterate.
 */
package app.cookie.session;

import java.util.Collection;

import okhttp3.Cookie;

public interface SessionCookieStore extends Iterable<Cookie>  {
    void addAll(Collection<Cookie> cookies);
    void clear();
}
