/*
 * Implements an OkHttp cookie jar that keeps every cookie in an in-memory SessionCookieStore and
 * copies the persistent ones into a PersistentStore. The constructor fills memory from the store.
 * saveFromResponse adds incoming cookies to memory and writes their persistent subset to the
 * store. loadForRequest walks memory, evicts expired cookies from both layers, and returns the
 * ones that match the URL. Every overridden jar method is synchronized on the instance, so the
 * memory and store updates in one call are not interleaved with another call.
 */
package app.cookie;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import app.cookie.session.SessionCookieStore;
import app.cookie.store.PersistentStore;

/**
 * A persistence cookie jar, cookies are cached in memory,
 * and persistent cookies are also kept in a {@link PersistentStore}.
 */
public  class PersistentCookieJarImpl implements PersistentCookieJar {
   /**
    * Holds both session and persistent cookies and is what loadForRequest reads from. The
    * persistent store is read only at construction and on reload.
    */
   public SessionCookieStore sessionCookies;
   public PersistentStore persistentStore;

   public PersistentCookieJarImpl( SessionCookieStore sessionCookies, PersistentStore persistentStore) {
       this.sessionCookies = sessionCookies;
       this.persistentStore = persistentStore;
       //初始化时从持久化存储中加载cookie
       sessionCookies.addAll(persistentStore.loadAll());
   }

   @Override
   public synchronized void reload(){
       // Clearing first drops cookies that are not in the store, such as session cookies, so
       // afterwards memory holds exactly what loadAll returns.
       sessionCookies.clear();//清空
       //从持久化存储中加载cookie
       sessionCookies.addAll(persistentStore.loadAll());
   }

   @Override
   public synchronized void clear(){
       // Both layers are wiped; clearing only memory would let reload or a new jar bring the old
       // cookies back from the store.
       sessionCookies.clear();
       persistentStore.clear();
   }

   @Override
   public synchronized void flush(){
       // SessionCookieStore exposes only Iterable, so the cookies are copied into a list, and then
       // session cookies are filtered out before saving.
       List<Cookie> cookies = new ArrayList<>();
       for (Cookie cookie : sessionCookies) {
           cookies.add(cookie);
       }
       persistentStore.saveAll(retainPersistent(cookies));
   }

   @Override public synchronized List<Cookie> loadForRequest(HttpUrl url) {
       // 响应成功后，保存了一些cookie比如session id, csrf token,
       // okhttp会自动把这些cookie设置到请求header
 // 所以每次请求发起前，判断是否匹配，设置对应Cookie到头部
       //每次发起新请求，都需要添加上面存过的Cookie，而且如果是重启app后的第一次请求，都不需要去请求SharedPreferences，直接从内存中获取即可

       List<Cookie> validCookies = new ArrayList<Cookie>();//有效的cookie
        List<Cookie> invalidCookies = new ArrayList<Cookie>();//要移除的cookie

        //已存的cookie
        Iterator<Cookie> it = sessionCookies.iterator();
        while (it.hasNext()) {
            Cookie currentCookie = it.next();
            //过期的移除
            if(isExpired(currentCookie)){
                // Removing through the iterator changes the backing set without a
                // ConcurrentModificationException. The removed cookies are collected so the same
                // entries can be deleted from the persistent store after the loop.
                it.remove();
                invalidCookies.add(currentCookie);
            }else if(currentCookie.matches(url)){//如果有对应的cookie,加入到列表
                validCookies.add(currentCookie);
            }
        }

        //从store中移除需要移除的
        persistentStore.removeAll(invalidCookies);
      return validCookies;
   }

   @Override
   public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
       Log.d("PersisitroCookie","saveFromResponse()"+url);
       // Only names are logged, with the index written directly before the name, so index 0 and
       // name sid log as "cookie 0sid"; a null or empty list skips logging.
       if(cookies!=null&&cookies.size()>0){
           for(int i=0;i< cookies.size();i++){
               // 只记录cookie名，不记录cookie值
               Log.d("PersisitroCookie","cookie "+i+ cookies.get(i).name());
           }
       }

       //持久化响应头指示需要保存的cookie，session cookies
       //cookies 可以是 session cookie 也可以是 persistent cookie
       //至于是不是persistent是由响应头的 Expire/Max-Age判断的
       //保存到内存 比如session id 每次都需要把这个cookie添加到请求头里面
       sessionCookies.addAll(cookies);
       //持久化到数据存储中
       persistentStore.saveAll(retainPersistent(cookies));
   }

    /**
     * Keeps only cookies whose persistent() flag is set, in input order; an empty input gives an
     * empty list.
     */
    public static List<Cookie> retainPersistent(List<Cookie> cookies){
        List<Cookie> persistentCookies = new ArrayList<Cookie>();
        for (Cookie cookie : cookies) {
            //带有 `Expire` or `Max Age` 属性才看作是persistent cookie
            if (cookie.persistent()) {
                //persistent cookie才要存进store
                persistentCookies.add(cookie);
            }
           //session cookie 只需要添加在请求头里面就可以，暂时不存储
        }
        return persistentCookies;
    }

    /**
     * Compares expiresAt, in epoch milliseconds, with the current clock; a cookie whose expiry
     * equals the current time still counts as valid.
     */
    public static boolean isExpired(Cookie cookie) {
        //判断过期时间
        return cookie.expiresAt() < System.currentTimeMillis();
    }

}
