/*
 * Gives the single Room database that holds the users table. It is built lazily from the
 * application context, and userDao is the way into the User rows.
 */
package com.vr9.cv62.tvl.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.user.db.User;
import app.user.db.UserDao;

/**
 * The app's Room database (one per process); AppDatabase_Impl is its implementation.
 */
@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "wallpaper.db";
    public static volatile AppDatabase instance;

    public abstract UserDao userDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The volatile field and the second null check under the lock mean that
                    // concurrent first calls build only one database, and the application context
                    // keeps the caller's activity from being held.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }
}
