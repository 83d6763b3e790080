/*
 * Reads the top activity of the running task through ActivityManager.
 */
package co.implus.implus_base.helper;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Questions about this app's activities.
 */
public class ActivityHelper {

    /**
     * Whether the activity with this class name is on top of this app's front task.
     */
    public static boolean isActivityOnTop(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent one.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Every missing step gives false; className must be the fully qualified name, as from
        // getClass().getName().
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
