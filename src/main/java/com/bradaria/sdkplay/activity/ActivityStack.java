/*
 * Keeps a process-wide static stack of activities and finishes them one by one, by class, from the
 * top, or all at once. All callers share the same static stack, and entries stay there until
 * something removes them. Activities must be added through push before any finish method can reach
 * them.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
    /**
     * The most recently pushed activity is the last element. Entries are held strongly until they
     * are removed or the stack is cleared.
     */
    static Stack<Activity> activities = new Stack<>();
    private static WeakReference<ActivityStack> instance;

    /**
     * Reads the newest entry without removing it. Stack.lastElement throws NoSuchElementException
     * when the stack is empty.
     */
    public static Activity getTopActivity() {
        return activities.lastElement();
    }

    public static void push(Activity act) {
        activities.push(act);
    }

    /**
     * Finishes and clears the stack, asks the system to kill this package's background processes,
     * then exits the VM. If any step throws, the exception is printed and the later steps are
     * skipped.
     */
    private static void killApp(Context context) {
        try {
            finishAll();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes and finishes each entry whose class equals activityClass exactly, so a subclass of
     * activityClass does not match.
     */
    private static void finishActivitiesOf(Class<?> activityClass) {
        Iterator<Activity> iterator = activities.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            Activity activity = iterator.next();
            if ((!activity.getClass().equals(activityClass)) || (activity == null))
                continue;
            activities.remove(activity);
            if (!activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * Pops the top entry and finishes it. pop throws EmptyStackException if the stack is empty.
     */
    public static void finishTop() {
        activities.pop().finish();
    }

    /**
     * Removes the entry wherever it sits in the stack and finishes it unless it is already
     * finishing. A null argument is ignored.
     */
    private static void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * Finishes every non-null entry in push order. The stack is cleared only after iteration ends,
     * because finish itself does not remove entries.
     */
    public static void finishAll() {
        Iterator<Activity> iterator = activities.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                activities.clear();
                return;
            }
            Activity activity = iterator.next();
            if (activity == null)
                continue;
            activity.finish();
        }
    }
}
