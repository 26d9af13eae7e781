/*
 * Checks that grid rows on the collection screen and feed rows on the home screen show the
 * con_nowl overlay when a picture fails to load and hide it when it loads. It uses one address
 * whose picture the server holds and one whose picture it lacks. overlayOnceLoaded scrolls to a
 * row and polls it until loading ends, then returns the overlay.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.db.User;
import app.util.WallpaperRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedRowsTest {
    /**
     * LOADS names a picture CdnFixture writes; MISSING uses number 9999, which the tests rely on
     * the server not having.
     */
    public static final String LOADS = "http://img-store.example/风景/天空之境/0001_small.jpg;false";
    public static final String MISSING = "http://img-store.example/风景/天空之境/9999_small.jpg;false";

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
    }

    public static View overlayOnceLoaded(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        View row = null;
        // Polls for up to 50 settle rounds and stops only after at least five rounds with a
        // progress bar that is absent or gone, so a row is not judged before its load has started.
        for (int i = 0; i < 50; i++) {
            AppFixture.settle();
            row = list.findViewHolderForAdapterPosition(position).itemView;
            View progress = row.findViewById(R.id.progressBar);
            if (i >= 5 && (progress == null || progress.getVisibility() == View.GONE)) {
                break;
            }
        }
        return row.findViewById(R.id.con_nowl);
    }

    @Test
    public void gridRowHidesTheOverlayWhenThePictureLoadsAndShowsItWhenItFails() throws Exception {
        User user = AppFixture.user();
        user.setCollectImageUrls(new ArrayList<>(Arrays.asList(LOADS, MISSING)));
        AppFixture.saveUser(user);
        ImageCollectActivity activity = AppFixture.open(ImageCollectActivity.class, new Intent());
        assertEquals(View.VISIBLE, overlayOnceLoaded(activity.recyclerView, 0).getVisibility());
        assertEquals(View.GONE, overlayOnceLoaded(activity.recyclerView, 1).getVisibility());
    }

    @Test
    public void feedRowHidesTheOverlayWhenThePictureLoadsAndShowsItWhenItFails() throws Exception {
        List<String> home = WallpaperRepository.getInstance().getHomeImageUrls();
        home.clear();
        // The home list gets the full-size form of LOADS, without _small, after MISSING; the
        // overlays are then read at adapter positions 1 and 2.
        home.addAll(Arrays.asList(MISSING, LOADS.replace("_small", "")));
        MainActivity activity = AppFixture.open(MainActivity.class, new Intent());
        View failed = overlayOnceLoaded(activity.recyclerView, 1);
        View loaded = overlayOnceLoaded(activity.recyclerView, 2);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, loaded.getVisibility());
    }
}
