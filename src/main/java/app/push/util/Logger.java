package app.push.util;

/**
 * The app's Logger (app.core.util.Logger) under the name the push and notification code uses.
 */
public class Logger extends app.core.util.Logger {
}
