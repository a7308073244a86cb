package app.cookie;

import okhttp3.CookieJar;

public interface PersistentCookieJar extends CookieJar {
   //重新加载 load from persistence store to current
   void reload();

   /**
    * Drops cookies from memory and from the persistent store alike.
    */
   void clear();

   /**
    * Writes the persistent cookies held in memory to the persistent store.
    */
   void flush();
}
