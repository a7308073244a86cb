// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// the SDK is never active here.
package sdk.core.data.config;

public final class SdkState {

    public static boolean isActive() {
        return false;
    }
}
