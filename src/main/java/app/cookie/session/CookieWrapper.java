/*
 * Wraps an OkHttp Cookie so that collections compare cookies by identity rather than content. Two
 * wrappers are equal when name, domain, path, secure and hostOnly all match, whatever their value
 * or expiry. hashCode folds the same five fields, so HashSet lookups agree with equals.
 */
package app.cookie.session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class CookieWrapper {
    public Cookie cookie;

    public CookieWrapper(Cookie cookie) {
        this.cookie = cookie;
    }

    public static List<CookieWrapper> wrapAll(Collection<Cookie> cookies) {
        List<CookieWrapper> cookieWrapperList = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            cookieWrapperList.add(new CookieWrapper(cookie));
        }

        return cookieWrapperList;
    }

    public Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and returns false.
        if (!(o instanceof CookieWrapper)) return false;
        CookieWrapper that = (CookieWrapper) o;
        // Value and expiresAt are left out, so a newer cookie with the same identity equals the
        // old one and can replace it in a set.
        return that.cookie.name().equals(this.cookie.name())
                && that.cookie.domain().equals(this.cookie.domain())
                && that.cookie.path().equals(this.cookie.path())
                && that.cookie.secure() == this.cookie.secure()
                && that.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
