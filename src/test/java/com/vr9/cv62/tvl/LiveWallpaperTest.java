/*
 * Tests the live wallpaper screen and GifWallpaperService. The pager lists three raw GIF
 * resources, and two controls add and remove the current one in the user's collection. The service
 * engine downloads the repository's chosen GIF URL into its files directory and tracks visibility.
 * A draw pass with a zero-duration Movie must still hand its canvas back. That last case uses a
 * SurfaceHolder proxy that records each canvas it is given to post.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.WallpaperRepository;

import cdn.CdnFixture;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
    }

    @Test
    public void pagerShowsTheShippedLiveWallpapersAndCollectAddsAndRemovesThem() throws Exception {
        DynamicWallpaperActivity activity = AppFixture.open(DynamicWallpaperActivity.class, new Intent());
        // The pages are exactly these three raw resource ids, in this order.
        assertEquals(Arrays.asList(R.raw.dt_wallpaper_1, R.raw.dt_wallpaper_2, R.raw.dt_wallpaper_3), activity.wallpaperIds);
        assertEquals(3, activity.viewPager.getAdapter().getItemCount());
        // Glide decodes asynchronously, so the loop settles up to 20 rounds until the first page
        // shows a GifDrawable.
        for (int i = 0; i < 20 && !(page(activity).getDrawable() instanceof GifDrawable); i++) {
            AppFixture.settle();
        }
        assertTrue(page(activity).getDrawable() instanceof GifDrawable);

        activity.viewPager.setCurrentItem(1, false);
        // The collected entry is the raw resource id, concatenated as a decimal string, followed
        // by ";true" rather than the ";false" of picture URLs.
        activity.iv_collect.performClick();
        assertEquals(List.of(R.raw.dt_wallpaper_2 + ";true"), AppFixture.user().getCollectImageUrls());
        AppFixture.settle();
        // A second control, tv_collect, removes the same entry, leaving the list empty.
        activity.findViewById(R.id.tv_collect).performClick();
        assertTrue(AppFixture.user().getCollectImageUrls().isEmpty());
    }

    /**
     * ViewPager2's first child is its inner RecyclerView. The holder at adapter position 0 gives
     * the first page's image view, whichever page is current.
     */
    public static ImageView page(DynamicWallpaperActivity activity) {
        RecyclerView pages = (RecyclerView) activity.viewPager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
    }

    /**
     * The host decodes no Movie (Movie.decodeStream gives null under Robolectric), so the engine
     * is followed up to the downloaded GIF and the visibility switch.
     */
    @Test
    public void serviceEngineDownloadsTheChosenGifThroughTheCdnAndFollowsVisibility() throws Exception {
        // The URL is set on the repository before the engine exists, because the engine downloads
        // whatever the repository holds.
        WallpaperRepository.getInstance().setGifUrl("http://images.example/gif/治愈自然/0002.GIF");
        GifWallpaperService service = Robolectric.setupService(GifWallpaperService.class);
        GifWallpaperService.WallpaperEngine engine = (GifWallpaperService.WallpaperEngine) service.onCreateEngine();
        // Creating the surface starts the download; a null holder is enough for that path.
        engine.onSurfaceCreated(null);
        File downloaded = new File(service.getFilesDir(), "downloaded_gif.gif");
        byte[] served = Files.readAllBytes(new File(CdnFixture.root, "gif/治愈自然/0002.GIF").toPath());
        // Settles until the downloaded file is as long as the CDN file, up to 50 rounds, and then
        // compares the bytes.
        for (int i = 0; i < 50 && downloaded.length() < served.length; i++) {
            AppFixture.settle();
        }
        assertArrayEquals(served, Files.readAllBytes(downloaded.toPath()));
        // The engine's visible field follows each onVisibilityChanged call.
        engine.onVisibilityChanged(true);
        assertTrue(engine.visible);
        engine.onVisibilityChanged(false);
        assertFalse(engine.visible);
        engine.onSurfaceDestroyed(null);
    }

    /**
     * A one-frame GIF gives a Movie of duration 0 (as the host's Movie does), so the frame's time
     * can't be computed; the canvas must be given back all the same.
     */
    @Test
    public void aFrameThatFailsToDrawStillUnlocksItsCanvas() throws Exception {
        // A 10×10 bitmap canvas, the same size as every dimension set below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        List<Canvas> unlocked = new ArrayList<>();
        // A dynamic proxy implements SurfaceHolder. lockCanvas returns the test canvas, each
        // unlockCanvasAndPost argument is recorded, and every other method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        unlocked.add((Canvas) args[0]);
                    }
                    return method.getName().equals("lockCanvas") ? canvas : null;
                });
        GifWallpaperService service = Robolectric.setupService(GifWallpaperService.class);
        // The anonymous subclass overrides getSurfaceHolder, so drawTask locks and posts through
        // the proxy.
        GifWallpaperService.WallpaperEngine engine = service.new WallpaperEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        // Movie has no public constructor, so one is made through its declared long constructor.
        Constructor<Movie> movie = Movie.class.getDeclaredConstructor(long.class);
        movie.setAccessible(true);
        service.movie = movie.newInstance(1L);
        service.movieWidth = service.movieHeight = service.screenWidth = service.screenHeight = 10;
        // The handler and the visible flag are set directly, so drawTask can run without surface
        // or visibility callbacks.
        engine.handler = new Handler(Looper.getMainLooper());
        engine.visible = true;
        engine.drawTask.run();
        // The canvas is unlocked exactly once, and it is the same canvas that was locked.
        assertEquals(List.of(canvas), unlocked);
        engine.visible = false;
    }
}
