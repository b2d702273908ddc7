/*
 * Helpers for activity state and launching. isShowActivity reads the framework's internal
 * ActivityThread records by reflection, takes the class name of a non-paused activity and matches
 * it against the given name. startNewTaskActivity launches an activity in a new task with optional
 * extras.
 */
package com.caltenex.band.my.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ActivityUtils {

    public static boolean isShowActivity(String activityClassName) {
        if (TextUtils.isEmpty(activityClassName)) {
            return false;
        }

        // Stays null if reflection fails or no record is unpaused, which makes the method return
        // false.
        String activityName = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);

            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) mActivitiesField.get(activityThread);

            // When several records are unpaused, the last one visited wins, since each match
            // overwrites activityName.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    if (activity != null) {
                        // getLocalClassName is relative to the app package, for example
                        // ui.MainActivity.
                        activityName = activity.getLocalClassName();
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(activityName)) {
            return false;
        } else {
            // A substring match: "com.app.ui.MainActivity" contains "ui.MainActivity", so a full
            // class name matches.
            return activityClassName.contains(activityName);
        }
    }

    public static void startNewTaskActivity(Context context, Class activity, Bundle extras){
        Intent intent = new Intent(context, activity);
        // NEW_TASK lets a non-Activity context, such as a service or the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null){
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
