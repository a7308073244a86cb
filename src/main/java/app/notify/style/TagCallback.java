/*
 * Deprecated callback that receives a result code along with an alias and a tag set.
 */
package app.notify.style;

import java.util.Set;

@Deprecated
public interface TagCallback {
    void onResult(int code, String alias, Set<String> tags);
}
