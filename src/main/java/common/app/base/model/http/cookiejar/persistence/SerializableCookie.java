package common.app.base.model.http.cookiejar.persistence;

import org.json.JSONObject;

import okhttp3.Cookie;

/**
 * Turns an OkHttp cookie into text for storage and back (JSON of its attributes).
 */
public class SerializableCookie {

    public String encode(Cookie cookie) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", cookie.name());
            o.put("value", cookie.value());
            o.put("expiresAt", cookie.persistent() ? cookie.expiresAt() : -1L);
            o.put("domain", cookie.domain());
            o.put("path", cookie.path());
            o.put("secure", cookie.secure());
            o.put("httpOnly", cookie.httpOnly());
            o.put("hostOnly", cookie.hostOnly());
            return o.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The cookie, or null when the text is not a stored cookie. */
    public Cookie decode(String encoded) {
        try {
            JSONObject o = new JSONObject(encoded);
            Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value")).path(o.getString("path"));
            if (o.getBoolean("hostOnly")) b.hostOnlyDomain(o.getString("domain"));
            else b.domain(o.getString("domain"));
            if (o.getLong("expiresAt") != -1L) b.expiresAt(o.getLong("expiresAt"));
            if (o.getBoolean("secure")) b.secure();
            if (o.getBoolean("httpOnly")) b.httpOnly();
            return b.build();
        } catch (Exception e) {
            return null;
        }
    }
}
