package app.consent;

/**
 * Stand-in for the ad SDK's privacy-consent switch (the SDK itself cannot be had): it only
 * remembers whether the user agreed, so the app code runs.
 */
public class AdConsent {

    private static volatile boolean agreed;

    public static void setAgreed(boolean agree, Object extra) {
        agreed = agree;
    }
}
