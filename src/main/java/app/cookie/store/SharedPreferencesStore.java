/*
 * Persists cookies as encoded strings in a private SharedPreferences file, one entry per cookie
 * under the key from buildKey. saveAll and removeAll batch their edits in one editor and commit
 * synchronously. loadAll decodes every entry and skips any that decode to null. Because the key is
 * built from scheme, domain, path and name, saving a cookie with an existing key overwrites the
 * earlier entry.
 */
package app.cookie.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import common.app.base.model.http.cookiejar.persistence.SerializableCookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/** persistor with SharedPreferences.
 * */
@SuppressLint("CommitPrefEdits")
public class SharedPreferencesStore implements PersistentStore {

    public final SharedPreferences prefs;

    public SharedPreferencesStore(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPreferencesStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }


    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        String cookieKey;
        for (Cookie cookie : cookies) {
            cookieKey=buildKey(cookie);//自己生成cookieKey
            Log.d("PersisitroCookie","cookieKey="+cookieKey);
            editor.putString(cookieKey, new SerializableCookie().encode(cookie));
        }
        // commit writes the file synchronously on the calling thread before returning.
        editor.commit();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>(prefs.getAll().size());
        for (Map.Entry<String,?> entry : prefs.getAll().entrySet()) {
            // Each value is cast to String, so the file is expected to hold only entries written
            // by saveAll.
            String serializedCookie=(String) entry.getValue();
            Cookie decodedCookie = new SerializableCookie().decode( serializedCookie);
            if (decodedCookie != null) {
                cookies.add(decodedCookie);
            }
        }
        return cookies;
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // The key is rebuilt from the cookie, so only entries whose scheme, domain, path and
            // name match what saveAll wrote are removed.
            String cookieKey=buildKey(cookie);//自己生成的
            editor.remove( cookieKey);
        }
        editor.commit();
    }

    //自己生成的key attention
    public static  String buildKey(Cookie cookie){
        //scheme://host.com/path|cookie_name
        Log.d("PersisitroCookie","cookieKey="+cookie.domain()+","+cookie.path()+","+cookie.secure()+","+cookie.httpOnly());
        //哪个域名的哪个路径的cookie，path不一样，cookie也不一样
        return (cookie.secure()? "https" :"http")+"://"+cookie.domain()+cookie.path()+"|"+cookie.name();
    }
}
