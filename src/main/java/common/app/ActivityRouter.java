/*
 * Builds intents that name their target by class name, so callers need no compile-time reference
 * to the screen. Activity routes set the component directly. Every fragment route starts from
 * getEmptyContentIntent, which targets ContentActivity with the fragment name under CLASS, and
 * then adds its payload under DATA. Each start method only launches the matching built intent from
 * the given context.
 */
package common.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import common.app.base.activity.ContentActivity;

/**
 * Opens screens by class name: activities directly, fragments inside a {@link ContentActivity}.
 */
public class ActivityRouter {

    public static final String MAIN_ACTIVITY = "com.app.base.activity.MainActivity";

    public static Intent getIntent(Context context, String className) {
        // The name is resolved in the context's own package and not checked here; an unknown class
        // fails only when the intent is launched.
        return new Intent().setClassName(context, className);
    }

    public static void startActivity(Context context, String className) {
        context.startActivity(getIntent(context, className));
    }

    public static String getMainActivityName() {
        return MAIN_ACTIVITY;
    }

    public static Intent getMainActivityIntent(Context context) {
        return getIntent(context, MAIN_ACTIVITY);
    }

    /**
     * True when the object's class, or one of its superclasses, has the given name.
     */
    public static boolean isInstanceof(Object object, String className) {
        if (object == null) {
            return false;
        }
        // The walk climbs getSuperclass until Object's null parent ends it, and interfaces are
        // never checked. For example, with B extends A, "A" fails on B and then matches on A.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // ---- fragments in a ContentActivity ----

    public static Intent getEmptyContentIntent(Context context, String fragmentName) {
        return new Intent(context, ContentActivity.class).putExtra(ContentActivity.CLASS, fragmentName);
    }

    public static void startEmptyContentActivity(Context context, String fragmentName) {
        context.startActivity(getEmptyContentIntent(context, fragmentName));
    }

    public static Intent getStrContentActivity(Context context, String fragmentName, String data) {
        // A String goes under the same DATA key the other variants use, so the receiver must know
        // which type to read.
        return getEmptyContentIntent(context, fragmentName).putExtra(ContentActivity.DATA, data);
    }

    /**
     * DATA may be a Parcelable or a Serializable object.
     */
    public static Intent getPContentIntent(Context context, String fragmentName, Object data) {
        Intent intent = getEmptyContentIntent(context, fragmentName);
        // Parcelable is tested first, so an object that is both is sent as Parcelable. An object
        // that is neither is skipped, and the intent carries only the fragment name.
        if (data instanceof Parcelable) {
            intent.putExtra(ContentActivity.DATA, (Parcelable) data);
        } else if (data instanceof Serializable) {
            intent.putExtra(ContentActivity.DATA, (Serializable) data);
        }
        return intent;
    }

    public static void startPContentActivity(Context context, String fragmentName, Object data) {
        context.startActivity(getPContentIntent(context, fragmentName, data));
    }

    public static Intent getBContentIntent(Context context, String fragmentName, Bundle data) {
        // The Bundle is nested as one DATA extra, not merged into the intent's own extras.
        return getEmptyContentIntent(context, fragmentName).putExtra(ContentActivity.DATA, data);
    }

    public static Intent getArrayStrContentIntent(Context context, String fragmentName, ArrayList<String> data) {
        // Only this variant sets IS_ARRAY_STR, which marks DATA as a string list.
        return getEmptyContentIntent(context, fragmentName)
                .putStringArrayListExtra(ContentActivity.DATA, data)
                .putExtra(ContentActivity.IS_ARRAY_STR, true);
    }

    public static void startArrayStrContentActivity(Context context, String fragmentName, ArrayList<String> data) {
        context.startActivity(getArrayStrContentIntent(context, fragmentName, data));
    }
}
