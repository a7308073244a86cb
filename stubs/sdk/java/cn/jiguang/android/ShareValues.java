// Stand-in for the JCore SDK settings bag used by the app's decompiled report code: typed values
// by key, q(key, value) stores, k(key, default) reads (the shrunk method names that code calls).
package cn.jiguang.android;

import java.util.HashMap;
import java.util.Map;

public class ShareValues {

    private final Map<String, Object> values = new HashMap<>();

    public ShareValues q(String key, long value) {
        values.put(key, value);
        return this;
    }

    public ShareValues q(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public ShareValues q(String key, int value) {
        values.put(key, value);
        return this;
    }

    public long k(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public boolean k(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int k(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }
}
