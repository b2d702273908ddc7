/*
 * Keeps the process-wide Application and a Context in static fields so code without a Context can
 * reach them. Pages are added to activityList through addActivity. A lifecycle callback removes a
 * page when it is destroyed. The same callback counts started minus stopped activities. exit
 * finishes every recorded page that is still open. Startup also sets up FileDownloader and calls
 * ImKitHolder.getInstance() once.
 */
package com.caltenex.band.my.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.caltenex.band.my.im.ImKitHolder;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口: 保存全局 Context, 记录打开的页面和前台页面数.
 */
public class CrpApplication extends Application {

    private static CrpApplication instance;
    private static Context context;

    /**
     * Only addActivity fills this list. onActivityDestroyed removes single entries, and exit
     * empties it.
     */
    private final List<Activity> activityList = new LinkedList<>();
    /**
     * Number of activities that are started but not yet stopped. For example, A starts (1), B
     * starts (2), then A stops (1). A value of 0 means no page is visible.
     */
    private int appCount = 0;

    public static CrpApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AppPreferences 等类的静态初始化会读取 Context, 所以最先设置
        instance = this;
        context = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The callback is registered here, so only activities started after this point are
        // counted.
        registerActivityLifecycleCallbacks(new ActivityCounter());
        // 头像, 固件和安装包的下载
        FileDownloader.setup(this);
        ImKitHolder.getInstance();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public boolean hasActivity() {
        return !activityList.isEmpty();
    }

    public int getAppCount() {
        return appCount;
    }

    /**
     * 关闭记录的所有页面
     */
    public void exit() {
        for (Activity activity : activityList) {
            // A page that is already finishing is skipped, so finish is not asked twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared right away, so hasActivity returns false before any destroy
        // callbacks arrive.
        activityList.clear();
    }

    private class ActivityCounter implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            appCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            appCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removal matches by reference. An activity that was never added leaves the list
            // unchanged.
            activityList.remove(activity);
        }
    }
}
