// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// saved reports are kept in memory only and never sent.
package sdk.core.data.store;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ReportStore {

    private static final List<JSONObject> saved = new ArrayList<>();

    public static synchronized void save(Context context, JSONObject data) {
        saved.add(data);
    }
}
