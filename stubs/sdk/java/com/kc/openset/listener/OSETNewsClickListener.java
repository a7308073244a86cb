// Stand-in for the OSET ad SDK news-feed click callback (never called: no feed is shown).
package com.kc.openset.listener;

public interface OSETNewsClickListener {
}
