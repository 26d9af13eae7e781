/*
 * Supplies Room with the users table for AppDatabase. When the database is first created, the open
 * helper builds the table from id plus every name in TEXT_COLUMNS and stores the identity hash.
 * Each time it opens, the helper rebuilds the expected table description from the same list,
 * compares it with the table read from disk, and fails the open on any mismatch. The DAO is
 * created lazily and then shared, and clearAllTables empties the table in a transaction off the
 * main thread.
 */
package com.vr9.cv62.tvl.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.user.db.UserDao;
import app.user.db.UserDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of AppDatabase, written in the form Room generates: the users table holds
 * exactly the columns UserDaoImpl's SQL reads and writes.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Both createAllTables and onValidateSchema derive their columns from this list, so they always
   * agree, but a database file made with a different list fails validation when it opens.
   */
  public static final String[] TEXT_COLUMNS = {"dataList", "dtdataList", "collectImageUrls", "lookImageUrls",
      "lastTimeImageUrls", "dtlastTimeImageUrls", "lastImageUrlsLTBJ", "lastImageUrlsTX", "lastImageUrlsPYQFM"};

  /**
   * Passed as both hash arguments of RoomOpenHelper and written into room_master_table at
   * creation; Room checks the stored value against it on open.
   */
  public static final String IDENTITY_HASH = "6b1f0c4e5a7d2f3e9c8b1a0d4e6f7a21";

  public volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the version declared in @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // With the list above, the statement becomes "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL, `dataList` TEXT, ..." with one TEXT column per name.
        StringBuilder _columns = new StringBuilder("`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        for (String _column : TEXT_COLUMNS) {
          _columns.append(", `").append(_column).append("` TEXT");
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (" + _columns + ")");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed key Room uses for its master row; INSERT OR REPLACE keeps exactly
        // one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before the invalidation tracker is initialized on this
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(TEXT_COLUMNS.length + 1);
        // id is marked NOT NULL and primary-key position 1, and each text column is nullable with
        // position 0, matching the CREATE statement above.
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _column : TEXT_COLUMNS) {
          _columnsUsers.put(_column, new TableInfo.Column(_column, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // The comparison covers columns, foreign keys and indices; the returned message shows both
        // versions to help diagnose the mismatch.
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(app.user.db.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the users table is tracked for changes, with no shadow tables and no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "users");
  }

  @Override
  public void clearAllTables() {
    // Room throws here if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete throws; without setTransactionSuccessful the delete
      // is rolled back.
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps UserDao to the converter classes that UserDaoImpl reports it needs.
    return Collections.singletonMap(UserDao.class, UserDaoImpl.getRequiredConverters());
  }

  @Override
  public UserDao userDao() {
    // The volatile field allows this lock-free fast path; the check under the lock makes sure only
    // one UserDaoImpl is ever built.
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDaoImpl(this);
      }
      return _userDao;
    }
  }
}
