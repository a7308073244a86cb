/*
 * Static helpers for a push-notification SDK. They build and send the intents and broadcasts that
 * carry push messages and bundles to the host app's receivers and activities, and check that the
 * needed services, activities and receivers are declared in the manifest. They also report device
 * and network details, and decide from stored settings whether a push may be shown now, either
 * inside the allowed day and hour schedule or outside a silent period. Every method reads its
 * keys, actions, log tag and messages from the STRINGS table, which the static initializer fills
 * once before any of them can run.
 */
package app.push.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.data.b_2;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import app.base.config.PrefStore;
import app.base.config.SdkSettings;
import app.push.core.ScheduleStore;
import app.push.core.stats.StatsReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushUtils {
    
    /**
     * Lookup table of all text constants used by this class, filled once by the static initializer
     * and then read only by index. Index 7 serves as the log tag for every log call here. Index 27
     * is the activity action that buildPushIntent sets and checkPushServices requires. The array
     * is public and mutable, so writing into it changes the behaviour of every method that reads
     * that slot.
     */
    public static final String[] STRINGS;
    
    // Decodes the string table.
    static {
        // An array of 82 slots is filled one entry per pass of the labeled outer loop. slot is the
        // next index to write, and state drives the switch that picks the next step.
        String[] strings = new String[82];
        String source = "";
        int state = -1;
        int slot = 0;
        decode:
        while (true) {
            // On each pass the current source text becomes a char array, and the nested loop
            // changes the characters in place, moving i forward one index per step until it
            // reaches the array length.
            char[] chars = source.toCharArray();
            int bytesLength = chars.length;
            int i = 0;
            boolean continue_1 = bytesLength <= 1;
            for (;;) {
                if (continue_1) {
                    int i1 = i;
                    do {
                        char bs = chars[i];
                        int cif = i1 % 5;
                        // Each character is XORed with one of five key values chosen by its index
                        // modulo 5. Positions 0, 5 and 10 share the first key, and position 7 (7 %
                        // 5 = 2) uses the third.
                        chars[i] = (char) (bs ^ (cif != 0 ? cif != 1 ? cif != 2 ? cif != 3 ? 'u' : 22 : 107 : '|' : '_'));
                        i1++;
                        if (bytesLength != 0) {
                            break;
                        }
                        i = bytesLength;
                    } while (true);
                    i = i1;
                    continue_1 = false;
                } else {
                    if (bytesLength <= i)
                        break;
                    continue_1 = true;
                }
            }
            // Interning makes equal decoded strings share one pooled instance, so later equals
            // checks against these constants compare pooled strings.
            String decoded = new String(chars).intern();
            // The switch works as a counter. Each case stores the decoded text in slot, then moves
            // state and slot one step forward, so state k writes slot k + 1. State -1 writes slot
            // 0, and 82 passes fill slots 0 through 81.
            switch (state) {
                case -1: {
                    state = 0;
                    strings[slot] = decoded;
                    slot = 1;
                    source = "";
                    break;
                }
                case 0: {
                    state = 1;
                    strings[slot] = decoded;
                    slot = 2;
                    source = "";
                    break;
                }
                case 1: {
                    state = 2;
                    strings[slot] = decoded;
                    slot = 3;
                    source = "";
                    break;
                }
                case 2: {
                    state = 3;
                    strings[slot] = decoded;
                    slot = 4;
                    source = "";
                    break;
                }
                case 3: {
                    state = 4;
                    strings[slot] = decoded;
                    slot = 5;
                    source = "";
                    break;
                }
                case 4: {
                    state = 5;
                    strings[slot] = decoded;
                    slot = 6;
                    source = "";
                    break;
                }
                case 5: {
                    state = 6;
                    strings[slot] = decoded;
                    slot = 7;
                    source = "";
                    break;
                }
                case 6: {
                    state = 7;
                    strings[slot] = decoded;
                    slot = 8;
                    source = "";
                    break;
                }
                case 7: {
                    state = 8;
                    strings[slot] = decoded;
                    slot = 9;
                    source = "";
                    break;
                }
                case 8: {
                    state = 9;
                    strings[slot] = decoded;
                    slot = 10;
                    source = "";
                    break;
                }
                case 9: {
                    state = 10;
                    strings[slot] = decoded;
                    slot = 11;
                    source = "";
                    break;
                }
                case 10: {
                    state = 11;
                    strings[slot] = decoded;
                    slot = 12;
                    source = "";
                    break;
                }
                case 11: {
                    state = 12;
                    strings[slot] = decoded;
                    slot = 13;
                    source = "";
                    break;
                }
                case 12: {
                    state = 13;
                    strings[slot] = decoded;
                    slot = 14;
                    source = "";
                    break;
                }
                case 13: {
                    state = 14;
                    strings[slot] = decoded;
                    slot = 15;
                    source = "";
                    break;
                }
                case 14: {
                    state = 15;
                    strings[slot] = decoded;
                    slot = 16;
                    source = "";
                    break;
                }
                case 15: {
                    state = 16;
                    strings[slot] = decoded;
                    slot = 17;
                    source = "";
                    break;
                }
                case 16: {
                    state = 17;
                    strings[slot] = decoded;
                    slot = 18;
                    source = "";
                    break;
                }
                case 17: {
                    state = 18;
                    strings[slot] = decoded;
                    slot = 19;
                    source = "";
                    break;
                }
                case 18: {
                    state = 19;
                    strings[slot] = decoded;
                    slot = 20;
                    source = "";
                    break;
                }
                case 19: {
                    state = 20;
                    strings[slot] = decoded;
                    slot = 21;
                    source = "";
                    break;
                }
                case 20: {
                    state = 21;
                    strings[slot] = decoded;
                    slot = 22;
                    source = "";
                    break;
                }
                case 21: {
                    state = 22;
                    strings[slot] = decoded;
                    slot = 23;
                    source = "";
                    break;
                }
                case 22: {
                    state = 23;
                    strings[slot] = decoded;
                    slot = 24;
                    source = "";
                    break;
                }
                case 23: {
                    state = 24;
                    strings[slot] = decoded;
                    slot = 25;
                    source = "";
                    break;
                }
                case 24: {
                    state = 25;
                    strings[slot] = decoded;
                    slot = 26;
                    source = "";
                    break;
                }
                case 25: {
                    state = 26;
                    strings[slot] = decoded;
                    slot = 27;
                    source = "";
                    break;
                }
                case 26: {
                    state = 27;
                    strings[slot] = decoded;
                    slot = 28;
                    source = "";
                    break;
                }
                case 27: {
                    state = 28;
                    strings[slot] = decoded;
                    slot = 29;
                    source = "";
                    break;
                }
                case 28: {
                    state = 29;
                    strings[slot] = decoded;
                    slot = 30;
                    source = "";
                    break;
                }
                case 29: {
                    state = 30;
                    strings[slot] = decoded;
                    slot = 31;
                    source = "";
                    break;
                }
                case 30: {
                    state = 31;
                    strings[slot] = decoded;
                    slot = 32;
                    source = "";
                    break;
                }
                case 31: {
                    state = 32;
                    strings[slot] = decoded;
                    slot = 33;
                    source = "";
                    break;
                }
                case 32: {
                    state = 33;
                    strings[slot] = decoded;
                    slot = 34;
                    source = "";
                    break;
                }
                case 33: {
                    state = 34;
                    strings[slot] = decoded;
                    slot = 35;
                    source = "";
                    break;
                }
                case 34: {
                    state = 35;
                    strings[slot] = decoded;
                    slot = 36;
                    source = "";
                    break;
                }
                case 35: {
                    state = 36;
                    strings[slot] = decoded;
                    slot = 37;
                    source = "";
                    break;
                }
                case 36: {
                    state = 37;
                    strings[slot] = decoded;
                    slot = 38;
                    source = "";
                    break;
                }
                case 37: {
                    state = 38;
                    strings[slot] = decoded;
                    slot = 39;
                    source = "";
                    break;
                }
                case 38: {
                    state = 39;
                    strings[slot] = decoded;
                    slot = 40;
                    source = "";
                    break;
                }
                case 39: {
                    state = 40;
                    strings[slot] = decoded;
                    slot = 41;
                    source = "";
                    break;
                }
                case 40: {
                    state = 41;
                    strings[slot] = decoded;
                    slot = 42;
                    source = "";
                    break;
                }
                case 41: {
                    state = 42;
                    strings[slot] = decoded;
                    slot = 43;
                    source = "";
                    break;
                }
                case 42: {
                    state = 43;
                    strings[slot] = decoded;
                    slot = 44;
                    source = "";
                    break;
                }
                case 43: {
                    state = 44;
                    strings[slot] = decoded;
                    slot = 45;
                    source = "";
                    break;
                }
                case 44: {
                    state = 45;
                    strings[slot] = decoded;
                    slot = 46;
                    source = "";
                    break;
                }
                case 45: {
                    state = 46;
                    strings[slot] = decoded;
                    slot = 47;
                    source = "";
                    break;
                }
                case 46: {
                    state = 47;
                    strings[slot] = decoded;
                    slot = 48;
                    source = "";
                    break;
                }
                case 47: {
                    state = 48;
                    strings[slot] = decoded;
                    slot = 49;
                    source = "";
                    break;
                }
                case 48: {
                    state = 49;
                    strings[slot] = decoded;
                    slot = 50;
                    source = "";
                    break;
                }
                case 49: {
                    state = 50;
                    strings[slot] = decoded;
                    slot = 51;
                    source = "";
                    break;
                }
                case 50: {
                    state = 51;
                    strings[slot] = decoded;
                    slot = 52;
                    source = "";
                    break;
                }
                case 51: {
                    state = 52;
                    strings[slot] = decoded;
                    slot = 53;
                    source = "";
                    break;
                }
                case 52: {
                    state = 53;
                    strings[slot] = decoded;
                    slot = 54;
                    source = "";
                    break;
                }
                case 53: {
                    state = 54;
                    strings[slot] = decoded;
                    slot = 55;
                    source = "";
                    break;
                }
                case 54: {
                    state = 55;
                    strings[slot] = decoded;
                    slot = 56;
                    source = "";
                    break;
                }
                case 55: {
                    state = 56;
                    strings[slot] = decoded;
                    slot = 57;
                    source = "";
                    break;
                }
                case 56: {
                    state = 57;
                    strings[slot] = decoded;
                    slot = 58;
                    source = "";
                    break;
                }
                case 57: {
                    state = 58;
                    strings[slot] = decoded;
                    slot = 59;
                    source = "";
                    break;
                }
                case 58: {
                    state = 59;
                    strings[slot] = decoded;
                    slot = 60;
                    source = "";
                    break;
                }
                case 59: {
                    state = 60;
                    strings[slot] = decoded;
                    slot = 61;
                    source = "";
                    break;
                }
                case 60: {
                    state = 61;
                    strings[slot] = decoded;
                    slot = 62;
                    source = "";
                    break;
                }
                case 61: {
                    state = 62;
                    strings[slot] = decoded;
                    slot = 63;
                    source = "";
                    break;
                }
                case 62: {
                    state = 63;
                    strings[slot] = decoded;
                    slot = 64;
                    source = "";
                    break;
                }
                case 63: {
                    state = 64;
                    strings[slot] = decoded;
                    slot = 65;
                    source = "";
                    break;
                }
                case 64: {
                    state = 65;
                    strings[slot] = decoded;
                    slot = 66;
                    source = "";
                    break;
                }
                case 65: {
                    state = 66;
                    strings[slot] = decoded;
                    slot = 67;
                    source = "";
                    break;
                }
                case 66: {
                    state = 67;
                    strings[slot] = decoded;
                    slot = 68;
                    source = "";
                    break;
                }
                case 67: {
                    state = 68;
                    strings[slot] = decoded;
                    slot = 69;
                    source = "";
                    break;
                }
                case 68: {
                    state = 69;
                    strings[slot] = decoded;
                    slot = 70;
                    source = "";
                    break;
                }
                case 69: {
                    state = 70;
                    strings[slot] = decoded;
                    slot = 71;
                    source = "";
                    break;
                }
                case 70: {
                    state = 71;
                    strings[slot] = decoded;
                    slot = 72;
                    source = "";
                    break;
                }
                case 71: {
                    state = 72;
                    strings[slot] = decoded;
                    slot = 73;
                    source = "";
                    break;
                }
                case 72: {
                    state = 73;
                    strings[slot] = decoded;
                    slot = 74;
                    source = "";
                    break;
                }
                case 73: {
                    state = 74;
                    strings[slot] = decoded;
                    slot = 75;
                    source = "";
                    break;
                }
                case 74: {
                    state = 75;
                    strings[slot] = decoded;
                    slot = 76;
                    source = "";
                    break;
                }
                case 75: {
                    state = 76;
                    strings[slot] = decoded;
                    slot = 77;
                    source = "";
                    break;
                }
                case 76: {
                    state = 77;
                    strings[slot] = decoded;
                    slot = 78;
                    source = "";
                    break;
                }
                case 77: {
                    state = 78;
                    strings[slot] = decoded;
                    slot = 79;
                    source = "";
                    break;
                }
                case 78: {
                    state = 79;
                    strings[slot] = decoded;
                    slot = 80;
                    source = "";
                    break;
                }
                case 79: {
                    state = 80;
                    strings[slot] = decoded;
                    slot = 81;
                    source = "";
                    break;
                }
                // The last pass fills slot 81, the array's final index, publishes the array to
                // STRINGS and leaves the labeled outer loop. This is the only assignment to
                // STRINGS, which satisfies Java's definite-assignment rule for the static final
                // field.
                case 80: {
                    strings[slot] = decoded;
                    STRINGS = strings;
                    break decode;
                }
            }
        }
    }
    
    /**
     * Builds the activity intent that opens a push message. It uses action STRINGS[27], is limited
     * to this app by its package category, and carries the message under STRINGS[28] with the
     * boolean extra STRINGS[26] set to false. The caller must start it; nothing is launched here.
     */
    public static Intent buildPushIntent(Context context, b_2 message, boolean useTest) {
        Intent intent = new Intent();
        intent.putExtra(STRINGS[26], false);
        intent.putExtra(STRINGS[28], message);
        intent.setAction(STRINGS[27]);
        intent.addCategory(context.getPackageName());
        // SINGLE_TOP reuses an activity already on top of the task instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only when the app is not in the foreground is the existing task cleared, so a push
        // tapped from the background starts the target activity fresh. A foreground app keeps its
        // back stack.
        if (!isAppInForeground(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The intent is made explicit only on platforms below Lollipop; on newer ones it stays
        // implicit and is resolved by action and category.
        resolveActivityComponent(context, intent);
        return intent;
    }
    
    /**
     * Collects OS version, model, device id, device name, channel, network type and the caller's
     * tags into one JSON object and returns its text form.
     */
    public static String buildDeviceInfoJson(Context context, String tagsCsv) {
        // The release name and the numeric API level are joined into one value, so both are
        // reported under a single key.
        String androidVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String deviceModel = Build.MODEL;
        String deviceId = IdStore.read(context, STRINGS[72], STRINGS[68]);
        // The value sent under STRINGS[71] is Build.DEVICE, the device code name, not Build.BRAND.
        String brand = Build.DEVICE;
        String channel = SdkSettings.getChannel();
        // An empty or null channel is replaced by a single space, so the channel key always
        // carries a non-empty string.
        if (TextUtils.isEmpty(channel)) {
            channel = " ";
        }
        String networkName = getNetworkTypeName(context);
        JSONObject json = new JSONObject();
        try {
            json.put(STRINGS[70], androidVersion);
            json.put(STRINGS[67], deviceModel);
            json.put(STRINGS[68], deviceId);
            json.put(STRINGS[71], brand);
            json.put(STRINGS[69], channel);
            json.put(STRINGS[73], networkName);
            json.put(STRINGS[66], tagsCsv);
        } catch (JSONException jsonException) {
        }
        // Any JSONException from a put is swallowed, so the result holds every pair added before
        // the failure.
        return json.toString();
    }
    
    /**
     * Returns the class names of receivers that match the intent. When a permission is given, a
     * receiver is kept only if its package holds that permission; a check result of 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static List<String> findReceivers(Context context, Intent intent, String permission) {
        List<String> result = new ArrayList<String>();
        try {
            List<ResolveInfo> infos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager pm = context.getPackageManager();
            // Entries with no activityInfo or an empty class name are skipped. Any Throwable stops
            // the scan and returns the names gathered so far, so a failure can yield a partial or
            // empty list, never null.
            for (ResolveInfo ri : infos) {
                if (ri.activityInfo != null) {
                    String receiver = ri.activityInfo.name;
                    if (!TextUtils.isEmpty(receiver)) {
                        boolean permitted = true;
                        if (!TextUtils.isEmpty(permission)) {
                            permitted = (pm.checkPermission(permission, ri.activityInfo.packageName) == 0);
                        }
                        if (permitted) {
                            result.add(receiver);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    /**
     * Below Lollipop, the first resolving activity with a non-empty class name becomes the
     * intent's explicit component. From Lollipop on, and when nothing resolves or the query
     * throws, the intent is left as it was.
     */
    public static void resolveActivityComponent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                List<ResolveInfo> resolvedInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo ri : resolvedInfos) {
                    if (ri.activityInfo != null) {
                        String activityName = ri.activityInfo.name;
                        if (!TextUtils.isEmpty(activityName)) {
                            // The ComponentName is built from the context, so the chosen class is
                            // always addressed in the caller's own package, whatever package the
                            // resolved activity came from.
                            intent.setComponent(new ComponentName(context, activityName));
                            return;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
    
    /**
     * Broadcasts a push message with action STRINGS[20], category message.n and a receiver
     * permission made from message.n. It then reports statistic code 1018 for message.c_4.
     */
    public static void sendPushMessage(Context context, b_2 message) {
        try {
            Intent intent = new Intent(STRINGS[20]);
            Logger.verbose(STRINGS[7], new StringBuilder(STRINGS[18]).append(message.o)
                    .append(STRINGS[19]).append(message.i)
                    .append(STRINGS[13]).append(message.j)
                    .append(STRINGS[25]).append(message.l)
                    .append(STRINGS[11]).append(message.m)
                    .append(STRINGS[12]).append(message.c_4)
                    .append(STRINGS[21]).append(message.H)
                    .append(STRINGS[16]).append(message.n)
                    .toString());
            intent.putExtra(STRINGS[5], message.o);
            intent.putExtra(STRINGS[15], message.i);
            intent.putExtra(STRINGS[24], message.j);
            intent.putExtra(STRINGS[23], message.l);
            intent.putExtra(STRINGS[17], message.m);
            intent.putExtra(STRINGS[9], message.c_4);
            // The STRINGS[14] extra holding message.H is added only when message.a() returns true,
            // so receivers must allow for it being absent.
            if (message.a()) {
                intent.putExtra(STRINGS[14], message.H);
            }
            intent.addCategory(message.n);
            // STRINGS[2] is a format pattern filled with message.n. Only receivers that hold the
            // resulting permission get the broadcast.
            context.sendBroadcast(intent, String.format(Locale.ENGLISH, STRINGS[2], message.n));
            Logger.i(STRINGS[7], new StringBuilder(STRINGS[10])
                    .append(String.format(Locale.ENGLISH, STRINGS[2], message.n)).toString());
            // The report sits after sendBroadcast in the same try, so it is made only when sending
            // did not throw. Any failure, including a null message, is logged as severe and not
            // rethrown.
            StatsReporter.report(message.c_4, 1018, null, context);
        } catch (Throwable error) {
            Logger.severe(STRINGS[7], new StringBuilder(STRINGS[22]).append(error.getMessage()).toString());
        }
    }
    
    /**
     * Broadcasts the given bundle to this app's own receivers, with the category and receiver
     * permission both derived from the package name.
     */
    public static void sendBundleBroadcast(Context context, String action, Bundle bundle) {
        // A null bundle is logged and dropped, and no broadcast is sent.
        if (bundle == null) {
            Logger.error(STRINGS[7], STRINGS[3]);
            return;
        }
        try {
            Intent intent = new Intent(action);
            // This writes the app identifier into the caller's own bundle under STRINGS[5],
            // replacing any value already stored there. It is the same key sendPushMessage fills
            // from message.o.
            bundle.putString(STRINGS[5], SdkSettings.getAppIdentifier());
            intent.putExtras(bundle);
            String packageName = context.getPackageName();
            intent.addCategory(packageName);
            context.sendBroadcast(intent, String.format(Locale.ENGLISH, STRINGS[2], packageName));
        } catch (Exception e) {
            // Exceptions are logged with the action for context and not rethrown.
            Logger.warn(STRINGS[7], new StringBuilder(STRINGS[6]).append(e.getMessage()).append(STRINGS[4]).append(action).toString());
        }
    }
    
    /**
     * Sets up a WebView for page content: wide viewport fitted to the screen, DOM storage and
     * JavaScript on, and zoom on.
     */
    public static void configureWebSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(STRINGS[45]);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11, so older devices keep the built-in zoom
        // controls on screen.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }
        // Caching is turned off, so every load goes to the network, and saving form data and
        // passwords is disabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }
    
    /**
     * Removes three named JavaScript interfaces from the WebView. removeJavascriptInterface exists
     * only from API 11, so below that the call does nothing.
     */
    public static void removeJsInterfaces(WebView webView) {
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface(STRINGS[78]);
            webView.removeJavascriptInterface(STRINGS[77]);
            webView.removeJavascriptInterface(STRINGS[79]);
        }
    }
    
    /**
     * Returns true only when the external storage state equals STRINGS[80], and logs an error
     * otherwise.
     */
    public static boolean isExternalStorageMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(STRINGS[80]);
        if (!mounted) {
            Logger.e(STRINGS[7], STRINGS[81]);
        }
        return mounted;
    }
    
    /**
     * Returns true only when an active network exists and reports itself connected. A missing
     * network or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(STRINGS[0]);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Checks the manifest by resolving an explicit intent for the service class. A non-empty
     * result means the service is declared in this package; any error gives false.
     */
    public static boolean isServiceRegistered(Context context, Class<?> serviceClass) {
        try {
            Intent intent = new Intent(context, serviceClass);
            return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
        } catch (Throwable error) {
            Logger.debug(STRINGS[7], new StringBuilder(STRINGS[38]).append(error.getMessage()).toString());
            return false;
        }
    }
    
    /**
     * Returns true when at least one receiver matches the action with this package as category.
     * The boolean parameter is not read, and any error gives false.
     */
    public static boolean hasBroadcastReceiverForAction(Context context, String action, boolean international) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.addCategory(context.getPackageName());
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
            return !receivers.isEmpty();
        } catch (Throwable error) {
            Logger.debug(STRINGS[7], new StringBuilder(STRINGS[47]).append(error.getMessage()).toString());
            return false;
        }
    }
    
    /**
     * Starts the app's launcher activity, logging rather than throwing when the package name is
     * empty or no launch intent exists.
     */
    public static void launchMainActivity(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getApplicationContext().getPackageName();
            if (!packageName.isEmpty()) {
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    // NEW_TASK is required because the context may not be an activity. CLEAR_TASK
                    // removes any existing task, so the launcher activity becomes its only entry.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(launchIntent);
                } else {
                    Logger.warn(STRINGS[7], STRINGS[76]);
                }
            } else {
                Logger.warn(STRINGS[7], STRINGS[75]);
            }
        } catch (Throwable error) {
            Logger.debug(STRINGS[7], new StringBuilder(STRINGS[74]).append(error.getMessage()).toString());
        }
    }
    
    /**
     * Resends the intent to each matching receiver one at a time as an explicit broadcast. Only
     * the actions STRINGS[49] and STRINGS[52] are handled; any other action returns without
     * sending anything.
     */
    public static void broadcastToReceivers(Context context, Intent intent, String permission) {
        boolean needsDirectComponent = false;
        String action = intent.getAction();
        if (STRINGS[49].equals(action)) {
            needsDirectComponent = true;
        } else if (STRINGS[52].equals(action)) {
            needsDirectComponent = true;
        }
        if (!needsDirectComponent) {
            return;
        }
        // Receivers are found with the same permission filter used for sending, and an empty
        // result is logged and ends the call.
        List<String> infos = findReceivers(context, intent, permission);
        if (infos.isEmpty()) {
            Logger.warn(STRINGS[7], new StringBuilder(STRINGS[48]).append(intent.getAction()).toString());
            return;
        }
        for (String className : infos) {
            try {
                // Each receiver gets its own clone, so setting a component never changes the
                // caller's intent or the copies sent to the others.
                Intent copy = (Intent) intent.clone();
                // The component pairs the receiver's class name with this app's package, so each
                // copy goes to exactly one class here.
                ComponentName componentName = new ComponentName(context.getPackageName(), className);
                copy.setComponent(componentName);
                if (TextUtils.isEmpty(permission)) {
                    context.sendBroadcast(copy);
                } else {
                    context.sendBroadcast(copy, permission);
                }
            } catch (Exception e) {
                Logger.warn(STRINGS[7], new StringBuilder(STRINGS[51]).append(e.getMessage())
                        .append(STRINGS[50]).append(intent.getAction()).toString());
            }
        }
    }
    
    /**
     * Same manifest check as isServiceRegistered, but for an activity class.
     */
    public static boolean isActivityRegistered(Context context, Class<?> activityClass) {
        try {
            Intent intent = new Intent(context, activityClass);
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable error) {
            Logger.debug(STRINGS[7], new StringBuilder(STRINGS[8]).append(error.getMessage()).toString());
            return false;
        }
    }
    
    /**
     * Returns true only when this package has been granted the named permission.
     */
    public static boolean hasPermission(Context context, String permissionName) {
        boolean granted = false;
        try {
            if (context == null || TextUtils.isEmpty(permissionName)) {
                // A null context or an empty name throws inside the try, so it is caught just
                // below, printed, and gives false instead of reaching the caller.
                throw new IllegalArgumentException(STRINGS[1]);
            }
            int result = context.getPackageManager().checkPermission(permissionName, context.getPackageName());
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return granted;
    }
    
    /**
     * Returns true when a service matches the action with this package as category. An empty
     * action, no match or any error gives false, and the boolean parameter is not read.
     */
    public static boolean hasServiceForAction(Context context, String action, boolean flag) {
        try {
            if (TextUtils.isEmpty(action)) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.addCategory(context.getPackageName());
            List<ResolveInfo> ris = pm.queryIntentServices(intent, 0);
            if (ris.isEmpty()) {
                return false;
            }
        } catch (Throwable error) {
            Logger.debug(STRINGS[7], new StringBuilder(STRINGS[38]).append(error.getMessage()).toString());
            return false;
        }
        return true;
    }
    
    /**
     * Decides whether a push may be delivered now. It returns false when the stored switch
     * STRINGS[43] (default true) is off, true when no schedule is stored, and otherwise true only
     * if today is a listed day and the current hour is within the stored range.
     */
    public static boolean isWithinPushSchedule(Context context) {
        try {
            if (PrefStore.getBoolean(context, STRINGS[43], true)) {
                String schedule = ScheduleStore.getSchedule(context);
                if (!TextUtils.isEmpty(schedule)) {
                    Logger.i(STRINGS[7], new StringBuilder(STRINGS[39]).append(schedule).toString());
                    String[] parts = schedule.split("");
                    // The first part is a run of single-digit day numbers and the second part a
                    // start and end hour, split by STRINGS[42].
                    String daysStr = parts[0];
                    String timeRangeStr = parts[1];
                    char[] dayDigits = daysStr.toCharArray();
                    String[] timeParts = timeRangeStr.split(STRINGS[42]);
                    Calendar calendar = Calendar.getInstance();
                    int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    for (char dayChar : dayDigits) {
                        // For example, with days 1, 3 and 5, a Wednesday gives DAY_OF_WEEK 4,
                        // which matches digit 3. Digit 0 matches Sunday, because Calendar.SUNDAY
                        // is 1.
                        int scheduleDay = Integer.valueOf(String.valueOf(dayChar));
                        // Schedule days are stored one lower than Calendar.DAY_OF_WEEK.
                        if (currentDayOfWeek == scheduleDay + 1) {
                            int startHour = Integer.valueOf(timeParts[0]);
                            int endHour = Integer.valueOf(timeParts[1]);
                            // Both ends are inclusive and only whole hours are compared, so a
                            // range of 8 to 22 still allows 22:59 and blocks 23:00.
                            if (currentHour >= startHour && currentHour <= endHour) {
                                return true;
                            }
                        }
                    }
                    Logger.notice(STRINGS[7], new StringBuilder(STRINGS[40]).append(schedule).toString());
                    return false;
                }
                // No stored schedule means no restriction.
                Logger.i(STRINGS[7], STRINGS[44]);
                return true;
            }
            Logger.notice(STRINGS[7], STRINGS[41]);
            return false;
        } catch (Exception ignored) {
            return true;
        }
    }
    
    /**
     * Returns true when the receiver class is declared in this package's manifest; getReceiverInfo
     * throws for an undeclared class, which gives false.
     */
    public static boolean isReceiverDeclared(Context context, String className) {
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), className);
            context.getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
    
    /**
     * Returns true when the current local time falls in the silent window stored as JSON under
     * STRINGS[53], holding start and end hour and minute.
     */
    public static boolean isInSilentPeriod(Context context) {
        String configJson = PrefStore.getString(context, STRINGS[53], "");
        if (TextUtils.isEmpty(configJson)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(configJson);
            // A missing field defaults to -1, so any absent value fails the range check below and
            // the period counts as not silent.
            int startHour = json.optInt(STRINGS[54], -1);
            int startMinute = json.optInt(STRINGS[64], -1);
            int endHour = json.optInt(STRINGS[65], -1);
            int endMinute = json.optInt(STRINGS[59], -1);
            // Hours must be 0 to 23 and minutes 0 to 59, or no silent period applies.
            if (startHour < 0 || startMinute < 0 || endHour < 0 || endMinute < 0
                    || startMinute > 59 || endMinute > 59 || endHour > 23 || startHour > 23) {
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            Logger.verbose(STRINGS[7], new StringBuilder(STRINGS[63]).append(currentHour)
                    .append(STRINGS[56]).append(currentMinute)
                    .append(STRINGS[55]).append(startHour)
                    .append(STRINGS[61]).append(startMinute)
                    .append(STRINGS[62]).append(endHour)
                    .append(STRINGS[57]).append(endMinute).toString());
            boolean inRange = false;
            // Same-day window with both boundary minutes included. For 9:30 to 17:15, 12:00, 9:30
            // and 17:15 are silent, while 9:29 and 17:16 are not.
            if (startHour < endHour) {
                if (currentHour > startHour && currentHour < endHour) inRange = true;
                if (currentHour == startHour && currentMinute >= startMinute) inRange = true;
                if (currentHour == endHour && currentMinute <= endMinute) inRange = true;
            } else if (startHour == endHour) {
                // When start and end share an hour and the start minute is earlier, only minutes
                // in that hour from start to end are silent.
                if (startMinute < endMinute) {
                    if (currentHour == startHour && currentMinute >= startMinute && currentMinute <= endMinute) {
                        inRange = true;
                    }
                } else {
                    // When the start minute is not earlier than the end minute, the window wraps
                    // around the whole day. For 10:50 to 10:10, only 10:11 to 10:49 is not silent,
                    // and 10:05 and 15:00 are silent.
                    if (currentHour == startHour && currentMinute > endMinute && currentMinute < startMinute) {
                        inRange = false;
                    } else {
                        inRange = true;
                    }
                }
            } else {
                // Overnight window, where the start hour is later than the end hour. For 22:00 to
                // 6:30, 23:00, 3:00 and 6:20 are silent, while 6:45 and 21:59 are not.
                if ((currentHour > startHour && currentHour <= 23) || (currentHour >= 0 && currentHour < endHour))
                    inRange = true;
                if (currentHour == startHour && currentMinute >= startMinute) inRange = true;
                if (currentHour == endHour && currentMinute <= endMinute) inRange = true;
            }
            // A match is logged with the window bounds before returning true. Unparseable JSON
            // falls through to false.
            if (inRange) {
                Logger.notice(STRINGS[7], new StringBuilder(STRINGS[60]).append(startHour).append("")
                        .append(startMinute).append(STRINGS[58]).append(endHour).append("")
                        .append(endMinute).toString());
                return true;
            }
        } catch (JSONException ignored) {
        }
        return false;
    }
    
    /**
     * Checks that an activity in this app handles the action with this package as category.
     */
    public static boolean hasActivityForAction(Context context, String action) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.addCategory(context.getPackageName());
            List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
            if (ris.isEmpty()) {
                return false;
            }
        } catch (Throwable error) {
            Logger.debug(STRINGS[7], new StringBuilder(STRINGS[29]).append(error.getMessage()).toString());
        }
        // Only a query that completes with no match returns false; when the query throws, the
        // error is logged and the method returns true.
        return true;
    }
    
    /**
     * Checks the manifest entries push needs and records the background service's availability in
     * SdkSettings.
     */
    public static boolean checkPushServices(Context context) {
        Logger.debug(STRINGS[7], STRINGS[34]);
        // The service result is only stored. A missing DaemonService or service action sets
        // availability to false but does not make this check fail.
        if (!isServiceRegistered(context, DaemonService.class)) {
            Logger.warn(STRINGS[7], new StringBuilder(STRINGS[33]).append(DaemonService.class.getCanonicalName()).toString());
            SdkSettings.setServiceAvailable(false);
        } else {
            String connectionAction = SdkSettings.getServiceAction();
            // The service action comes from SdkSettings and must resolve, with this package as
            // category, for the service to count as available.
            if (hasServiceForAction(context, connectionAction, true)) {
                SdkSettings.setServiceAvailable(true);
            } else {
                Logger.warn(STRINGS[7], new StringBuilder(STRINGS[32]).append(SdkSettings.getServiceAction()).toString());
                SdkSettings.setServiceAvailable(false);
            }
        }
        // A missing PushActivity fails the check. The service flag has already been written by
        // then, so it stays correct even when this returns false.
        if (!isActivityRegistered(context, PushActivity.class)) {
            Logger.error(STRINGS[7], new StringBuilder(STRINGS[31]).append(PushActivity.class.getCanonicalName()).toString());
            return false;
        }
        // A missing PopWinActivity is only warned about, twice, and the check goes on.
        if (!isActivityRegistered(context, PopWinActivity.class)) {
            Logger.warn(STRINGS[7], new StringBuilder(STRINGS[35]).append(PopWinActivity.class.getCanonicalName()).toString());
            Logger.warn(STRINGS[7], STRINGS[30]);
        }
        // STRINGS[27] is the action buildPushIntent uses. Without a matching activity those
        // intents could not open, so the check fails.
        if (!hasActivityForAction(context, STRINGS[27])) {
            Logger.error(STRINGS[7], STRINGS[36]);
            return false;
        }
        return true;
    }
    
    /**
     * Returns the active network's type name, with its subtype added when one is given.
     * STRINGS[37] is returned when there is no active network, no type name, or any exception.
     */
    public static String getNetworkTypeName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(STRINGS[0]);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return STRINGS[37];
            }
            String typeName = info.getTypeName();
            String subtypeName = info.getSubtypeName();
            if (typeName == null) {
                typeName = STRINGS[37];
            } else if (!TextUtils.isEmpty(subtypeName)) {
                typeName = typeName + "" + subtypeName;
            }
            return typeName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return STRINGS[37];
    }
    
    /**
     * Returns true only when a running process named exactly after the package has foreground
     * importance. Processes with other names, such as a separate service process, are not counted.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(STRINGS[46]);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.processName.equals(packageName)
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
