/*
 * Tests for the category screen, the collection screen and the avatar editor. The category screen
 * opened for "风景" shows the top category list, with one tab and one grid page per sub category.
 * Tapping a grid cell records look history, publishes the page's URLs to the repository and opens
 * details on that entry. The collection lists saved entries newest first or shows its empty state.
 * The avatar editor saves a round crop through the media store.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.gallery.ui.CategoryImageFragment;
import app.home.adapter.ImageAdapter;
import app.user.db.User;
import app.util.WallpaperRepository;
import cdn.CdnFixture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortAndCollectionTest {

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
    }

    @Test
    public void sortOpensWithTopListOneTabAndGridPagePerSubCategory() throws Exception {
        SortActivity activity = AppFixture.open(SortActivity.class, new Intent().putExtra("sort", "风景"));
        // "风景" yields 8 top entries and 3 sub categories, each with a tab and a pager page.
        assertEquals(8, activity.sortBigRecyclerView.getAdapter().getItemCount());
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals(3, activity.viewPager.getAdapter().getItemCount());

        // Tapping the third top entry switches sort to "动物萌宠", which also has three tabs.
        activity.sortBigRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppFixture.settle();
        assertEquals("动物萌宠", activity.sort);
        assertEquals(3, activity.tabLayout.getTabCount());
    }

    @Test
    public void missingRemoteClassTitlesLeaveOnlyTheLiveWallpaperEntry() throws Exception {
        // With empty remote params and no class titles, only the live wallpaper entry remains and
        // no tabs are made. The params are reset to null in finally because the field is static
        // and shared with other tests.
        BFYConfig.params = new HashMap<>();
        WallpaperRepository.getInstance().setClassTitles(null);
        try {
            SortActivity activity = AppFixture.open(SortActivity.class, new Intent().putExtra("sort", "风景"));
            assertEquals(1, activity.sortBigRecyclerView.getAdapter().getItemCount());
            assertEquals(0, activity.tabLayout.getTabCount());
        } finally {
            BFYConfig.params = null;
        }
    }

    @Test
    public void gridTapRecordsTheLookHistoryAndOpensDetailsOnThatEntry() throws Exception {
        SortActivity activity = AppFixture.open(SortActivity.class, new Intent().putExtra("sort", "风景"));
        // The first fragment is the first sub category's grid page.
        CategoryImageFragment page = (CategoryImageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        page.imageList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Grid entries are the thumbnail URL with "_small" followed by ";false".
        String entry = "http://wallpaper-cdn.example/风景/天空之境/0008_small.jpg;false";
        assertEquals(entry, page.urls.get(2));
        // Look history gets exactly this entry, and the page's full list is handed to the
        // repository for the details screen.
        assertEquals(Arrays.asList(entry), AppFixture.user().getLookImageUrls());
        assertEquals(page.urls, WallpaperRepository.getInstance().getSmallSortImageUrls());

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("分类", details.getStringExtra("where"));
        assertEquals(entry, details.getStringExtra("imageurl"));
        ImageDetailsActivity detailsActivity = AppFixture.open(ImageDetailsActivity.class, details);
        // Details shows the entry with "_small" removed and the ";false" suffix kept.
        assertEquals(entry.replace("_small", ""), detailsActivity.imageUrls.get(detailsActivity.viewPager.getCurrentItem()));
    }

    @Test
    public void collectionListsNewestFirstOpensDetailsAndShowsTheEmptyState() throws Exception {
        // With no collected entries, the empty view shows and the list is hidden.
        ImageCollectActivity empty = AppFixture.open(ImageCollectActivity.class, new Intent());
        assertEquals(View.VISIBLE, empty.con_nocollect.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        User user = AppFixture.user();
        // The two entries are stored oldest first.
        user.setCollectImageUrls(new ArrayList<>(Arrays.asList("http://img-store.example/风景/天空之境/0001_small.jpg;false",
                "http://img-store.example/风景/天空之境/0002_small.jpg;false")));
        // The user is saved before opening, since the screen reads the collection when it opens.
        AppFixture.saveUser(user);
        ImageCollectActivity activity = AppFixture.open(ImageCollectActivity.class, new Intent());
        assertEquals(View.GONE, activity.con_nocollect.getVisibility());
        List<String> shown = ((ImageAdapter) activity.recyclerView.getAdapter()).urls;
        // The list is shown reversed, so the later-stored 0002 comes first.
        assertEquals("http://img-store.example/风景/天空之境/0002_small.jpg;false", shown.get(0));
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("收藏", details.getStringExtra("where"));
        assertEquals(shown.get(0), details.getStringExtra("imageurl"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarEditorSavesARoundPictureOfTheFramedPart() throws Exception {
        File picture = new File(CdnFixture.root, "风景/天空之境/0001.jpg");
        // The rect string has the same form as getScreenRect, which the making screen passes to
        // this editor.
        Intent intent = ImageEditTxActivity.createIntent(AppFixture.app, picture.getPath(), "filePath", "30, 100, 270, 220");
        ImageEditTxActivity activity = AppFixture.open(ImageEditTxActivity.class, intent);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The saved bytes are captured by a stream registered for the images URI with id 1, the
        // row the save's insert is expected to create.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        activity.findViewById(R.id.tv_save).performClick();

        assertEquals("DCIM/Ai壁纸/", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        Bitmap round = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The output must be square and narrower than the source bitmap. Shifting a pixel right by
        // 24 gives its alpha, so a transparent corner (0) and an opaque centre (255) show the
        // round mask.
        assertEquals(round.getWidth(), round.getHeight());
        assertTrue(round.getWidth() > 0 && round.getWidth() < activity.bitmap.getWidth());
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        assertEquals(255, round.getPixel(round.getWidth() / 2, round.getHeight() / 2) >>> 24);
    }
}
