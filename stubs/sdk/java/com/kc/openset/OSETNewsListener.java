// Stand-in for the OSET ad SDK news-feed close callback (never called: no feed is shown).
package com.kc.openset;

public interface OSETNewsListener {
}
