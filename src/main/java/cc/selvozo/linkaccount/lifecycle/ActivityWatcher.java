/*
 * Counts started activities to tell when the app comes to the foreground. The first start after
 * the count has reached zero sends 40221 on the main action. Only onActivityStarted and
 * onActivityStopped do any work.
 */
package cc.selvozo.linkaccount.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 监听应用前后台切换：应用回到前台时发送 40221，重新校验配置
 */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started but not yet stopped; the check in onActivityStopped keeps it
     * from going below zero.
     */
    public int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Example: going from 0 to 1 sends 40221, while going from 1 to 2 during a switch between
        // activities sends nothing.
        if (startedCount == 1) {
            Intent intent = new Intent();
            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
            intent.putExtra("code", 40221);
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
