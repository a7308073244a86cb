/*
 * Keeps one shared list of activities, reached through a holder class's static field;
 * getTopActivity returns the last element and throws on an empty list.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    public ArrayList<Activity> activities = new ArrayList<>();

    public ActivityStack() {

    }

    public static ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    public Activity getTopActivity() {
        return activities.get(activities.size() - 1);
    }

    public static final class InstanceHolder {
        public static ActivityStack instance = new ActivityStack();
    }

}
