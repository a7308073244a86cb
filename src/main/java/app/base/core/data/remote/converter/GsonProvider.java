package app.base.core.data.remote.converter;

import com.google.gson.Gson;

/**
 * One shared Gson for converting cached and remote JSON.
 */
public class GsonProvider {

    private static final GsonProvider INSTANCE = new GsonProvider();

    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
