/*
 * Resets and rebuilds the shared state a screen expects, so a test can open it directly. prepare
 * must run before any screen is opened: it closes and clears the database and catalogue
 * singletons, clears recorded click times, reloads the catalogue and class titles, creates user
 * row 1 and starts the picture server. user and saveUser go through UserRepository with a
 * throwaway activity, and open starts a screen and then settles background work.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.room.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import app.user.db.User;
import app.user.db.UserRepository;
import app.util.ClickUtils;
import app.util.WallpaperRepository;
import cdn.CdnFixture;

/**
 * What the start prepares, for tests that open a screen directly: the catalogue, the stored user
 * row 1 and the image CDN stand-in.
 */
public class AppFixture {
    public static Application app;

    public static void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Closing before clearing keeps the previous test's connection from staying open when the
        // next getInstance opens a new one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        ClickUtils.lastClickTimes.clear();
        // ButterKnife re-enables clicks through a post that a test ending early never runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target.
        enabled.setBoolean(null, true);
        WallpaperRepository.instance = null;
        WallpaperRepository.getInstance().load(app);
        // Class titles come from the remote config key classes_title, defaulting to an empty
        // array.
        WallpaperRepository.getInstance().setClassTitles(new Gson().fromJson(BFYConfig.getOtherParamsForKey("classes_title", "[]"), String[].class));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SplashActivity.prepareUser(activity);
        CdnFixture.start();
    }

    public static User user() {
        return UserRepository.loadUser(Robolectric.buildActivity(Activity.class).get());
    }

    public static void saveUser(User user) {
        UserRepository.saveUser(user, Robolectric.buildActivity(Activity.class).get());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // The intent is retargeted at the requested class, so callers can pass a bare new Intent()
        // carrying only extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper while background work (downloads, picture loads) finishes.
     */
    public static void settle() throws InterruptedException {
        // Twenty rounds of idling the looper and sleeping 20 ms give background threads about 400
        // ms to post results; the final idle runs anything posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
