/*
 * Runs the startup sequence in onCreate: it initializes utilities, registers the app-wide
 * background watcher once per process, makes sure user row 1 exists, loads the wallpaper
 * repository, and stores the class titles and notification content taken from remote config. Only
 * after all of that does it start MainActivity and then the splash-ad screen, so the ad screen
 * sits on top, and it finishes itself. The order matters because MainActivity's setup reads the
 * repository and the stored user straight away. Any load failure is rethrown as an
 * IllegalStateException, which stops the launch.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.room.AppDatabase;

import app.user.db.User;
import app.user.db.UserDao;
import app.user.db.UserRepository;
import app.util.NotificationHelper;
import app.util.WallpaperRepository;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Launcher: prepares the stored user and the wallpaper data, then opens the main screen with the
 * splash-ad screen over it.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * This static flag lives as long as the process, so creating the splash screen again does not
     * register a second watcher that would push duplicate notifications.
     */
    public static boolean backgroundWatcherRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.init(getApplication());
        watchBackground(getApplication());
        try {
            // Blocks until the user row exists, so MainActivity's loadUser call finds it.
            prepareUser(this);
            WallpaperRepository.getInstance().load(this);
        } catch (IOException | InterruptedException | ExecutionException e) {
            throw new IllegalStateException("启动数据加载失败", e);
        }
        WallpaperRepository.getInstance().setClassTitles(
                new Gson().fromJson(BFYConfig.getOtherParamsForKey("classes_title", "[]"), String[].class));
        NotificationHelper.cacheNotifyContent(BFYConfig.getOtherParamsForKey("notify_content", ""));
        startActivity(new Intent(this, MainActivity.class));
        // Started after MainActivity, so this screen is placed above it.
        startActivity(new Intent(this, SplashAdActivity.class));
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Creates the stored user (row 1) when it does not exist yet.
     */
    public static void prepareUser(Activity activity) throws InterruptedException, ExecutionException {
        // The database work runs on the repository executor, off the main thread, and get makes
        // the caller wait for it; any exception in the task comes back wrapped in
        // ExecutionException.
        UserRepository.executor.submit(() -> {
            UserDao dao = AppDatabase.getInstance(activity).userDao();
            // Inserts only when the row is missing, so later launches keep the data already stored
            // for user 1.
            if (dao.findById(1) == null) {
                User user = new User();
                user.setId(1);
                dao.insert(user);
            }
        }).get();
    }

    /**
     * Pushes a notification (if allowed) whenever the last visible screen of the app stops.
     */
    public static void watchBackground(Application application) {
        if (backgroundWatcherRegistered) {
            return;
        }
        backgroundWatcherRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts started activities minus stopped ones across the whole app; it reaches zero
            // when no screen of the app is visible.
            public int started;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                // A stop caused by a configuration change such as rotation is skipped, because the
                // activity is recreated at once, even though the count briefly reaches zero.
                if (started == 0 && !activity.isChangingConfigurations()) {
                    NotificationHelper.pushNotificationIfAllowed(activity.getApplicationContext());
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
        });
    }
}
