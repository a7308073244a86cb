/*
 * Keeps cookies in a HashSet of CookieWrapper, so it holds at most one cookie for each combination
 * of name, domain, path, secure and hostOnly. Iteration unwraps each element, and removal through
 * the iterator edits the set directly.
 */
package app.cookie.session;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * simple cookie cache.
 *
 * using {@code HashSet} as in-memory cookie cache
 * */
public class InMemoryCookieStore implements SessionCookieStore {

    public Set<CookieWrapper> cookieSet = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        for (CookieWrapper w : CookieWrapper.wrapAll(cookies)) {
            //set集合中，如果已经存在则先移除，再添加
            cookieSet.remove(w);
            cookieSet.add(w);
        }
    }

    @Override
    public void clear() {
        cookieSet.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new CookieIterator();
    }

    public class CookieIterator implements Iterator<Cookie> {

        public Iterator<CookieWrapper> wrapperIterator = cookieSet.iterator();

        @Override
        public Cookie next() {
            return wrapperIterator.next().getCookie();
        }

        @Override
        public boolean hasNext() {
            return wrapperIterator.hasNext();
        }

        @Override
        public void remove() {
            wrapperIterator.remove();
        }
    }
}
