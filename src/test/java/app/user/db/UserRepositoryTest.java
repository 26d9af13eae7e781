/*
 * Exercises the database-backed user store through UserRepository under Robolectric. setUp and
 * tearDown clear AppDatabase.instance around each test, so every test gets a freshly opened
 * database with user row 1 created by SplashActivity.prepareUser, and no connection or rows carry
 * over. Each test saves and reloads a User and checks what comes back: a full round trip of every
 * list and string, NULL list columns read as empty lists, a save with id 0 touching nothing, and a
 * repeated first-start preparation leaving exactly one row.
 */
package app.user.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.room.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    public Activity activity;

    @Before
    public void setUp() throws Exception {
        // Dropping the cached singleton before building the activity makes getInstance open a new
        // database for this test; prepareUser then creates row 1, which every test here reads.
        AppDatabase.instance = null;
        activity = Robolectric.buildActivity(Activity.class).get();
        SplashActivity.prepareUser(activity);
    }

    @After
    public void tearDown() {
        // Closes the connection this test opened and clears the singleton, so the next setUp never
        // reuses a closed instance.
        AppDatabase.getInstance(activity).close();
        AppDatabase.instance = null;
    }

    /**
     * Builds a catalogue entry by setting its public fields directly; the round-trip test puts one
     * into each item-list column to check its category, name and count survive storage.
     */
    public static WallpaperRepository.WallpaperItem item(String category, String name, int count) {
        WallpaperRepository.WallpaperItem item = new WallpaperRepository.WallpaperItem();
        item.category = category;
        item.name = name;
        item.count = count;
        return item;
    }

    @Test
    public void savedUserLoadsBackWithEveryListAndString() {
        // This is row 1 as prepared in setUp, and its id is what lets saveUser write back to that
        // same row.
        User user = UserRepository.loadUser(activity);
        user.setCollectImageUrls(new ArrayList<>(Arrays.asList("a;false", "b;true")));
        user.setLookImageUrls(new ArrayList<>(Collections.singletonList("c_small.jpg;false")));
        user.setDataList(new ArrayList<>(Collections.singletonList(item("风景", "天空之境", 10))));
        user.setDtdataList(new ArrayList<>(Collections.singletonList(item("动态壁纸", "炫彩动漫", 4))));
        user.setLastTimeImageUrls(new ArrayList<>(Collections.singletonList(item("赛博朋克", "科技感", 3))));
        user.setDtlastTimeImageUrls(new ArrayList<>(Collections.singletonList(item("动态壁纸", "治愈自然", 2))));
        user.setLastImageUrlsLTBJ("l");
        user.setLastImageUrlsTX("t");
        user.setLastImageUrlsPYQFM("p");
        UserRepository.saveUser(user, activity);

        User loaded = UserRepository.loadUser(activity);
        // An id of 1 on reload shows the save updated the prepared row rather than adding another.
        assertEquals(1, loaded.getId());
        assertEquals(Arrays.asList("a;false", "b;true"), loaded.getCollectImageUrls());
        assertEquals(Collections.singletonList("c_small.jpg;false"), loaded.getLookImageUrls());
        assertEquals("天空之境", loaded.getDataList().get(0).getName());
        assertEquals(10, loaded.getDataList().get(0).getCount());
        assertEquals("炫彩动漫", loaded.getDtdataList().get(0).getName());
        assertEquals("赛博朋克", loaded.getLastTimeImageUrls().get(0).getCategory());
        assertEquals(2, loaded.getDtlastTimeImageUrls().get(0).getCount());
        assertEquals(Arrays.asList("l", "t", "p"), Arrays.asList(loaded.getLastImageUrlsLTBJ(), loaded.getLastImageUrlsTX(), loaded.getLastImageUrlsPYQFM()));
    }

    @Test
    public void rowWithNullListColumnsLoadsWithEmptyLists() {
        // Raw SQL writes NULL into four list columns, bypassing the repository, to model a stored
        // row without those lists; loadUser must still hand back empty lists rather than null.
        AppDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE users SET collectImageUrls = NULL, lookImageUrls = NULL, dataList = NULL, lastTimeImageUrls = NULL WHERE id = 1");
        User loaded = UserRepository.loadUser(activity);
        assertTrue(loaded.getCollectImageUrls().isEmpty());
        assertTrue(loaded.getLookImageUrls().isEmpty());
        assertTrue(loaded.getDataList().isEmpty());
        assertTrue(loaded.getLastTimeImageUrls().isEmpty());
    }

    @Test
    public void savingAUserWithIdZeroChangesNoRow() {
        // A new User keeps the default id 0, which matches no row, so row 1 still having no
        // collected entries shows the save changed nothing.
        User stranger = new User();
        stranger.setCollectImageUrls(new ArrayList<>(Collections.singletonList("x;false")));
        UserRepository.saveUser(stranger, activity);
        assertTrue(UserRepository.loadUser(activity).getCollectImageUrls().isEmpty());
    }

    @Test
    public void firstStartCreatesRowOneOnce() throws Exception {
        User user = UserRepository.loadUser(activity);
        user.addCollectImageUrl("kept;false");
        UserRepository.saveUser(user, activity);
        // Running the first-start preparation again must find the existing row and leave it alone,
        // so the saved entry is still there afterwards.
        SplashActivity.prepareUser(activity);
        assertEquals(Collections.singletonList("kept;false"), UserRepository.loadUser(activity).getCollectImageUrls());
        List<Integer> ids = new ArrayList<>();
        // Reads every id with a raw query; a single id of 1 proves the second preparation did not
        // insert a duplicate row.
        try (android.database.Cursor cursor = AppDatabase.getInstance(activity).query("SELECT id FROM users", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        assertEquals(Collections.singletonList(1), ids);
    }
}
