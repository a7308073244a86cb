/*
 * Plain result holder pairing a key with a message or a typed payload, plus type and status codes.
 */
package app.data.result;

public class Result2<T> {
    public String key;
    public String message;
    public int type;
    public T data;
    public int code;

    /**
     * Unset fields keep Java defaults, so here type and code read 0 and data is null.
     */
    public Result2(String key, String message) {
        this.message = message;
        this.key = key;
    }

    public Result2(String key, int type, T data) {
        this.type = type;
        this.data = data;
        this.key = key;
    }

    public Result2(String key, int type, T data, int code) {
        this.type = type;
        this.data = data;
        this.key = key;
        this.code = code;
    }

    public Result2(String key, String message, int code) {
        this.message = message;
        this.key = key;
        this.code = code;
    }
}
