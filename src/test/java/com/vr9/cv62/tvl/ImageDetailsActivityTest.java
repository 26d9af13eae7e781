/*
 * Drives ImageDetailsActivity opened with an imageurl entry and a where origin. The pager starts
 * on the tapped entry, and the action button label is checked for a home picture and for a
 * collected GIF. Collecting stores the _small form in user row 1 and a second tap removes it;
 * downloading saves to the album or toasts failures. A GIF's action opens the live wallpaper
 * chooser, and preview toggles the clock. Each test starts from AppFixture.prepare, so the user
 * has no collected entries and the picture server is running.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.user.db.User;
import app.util.PermissionRequester;
import app.util.WallpaperRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {
    /**
     * Entries are an address followed by a flag after a semicolon; the GIF entry carries true and
     * the picture false.
     */
    public static final String HOME_PICTURE = "http://img-store.example/风景/天空之境/0010.jpg;false";
    public static final String HOME_GIF = "http://images.example/gif/炫彩动漫/0004.GIF;true";

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
    }

    public ImageDetailsActivity open(String entry, String where) throws Exception {
        return AppFixture.open(ImageDetailsActivity.class, new Intent().putExtra("imageurl", entry).putExtra("where", where));
    }

    public static String current(ImageDetailsActivity activity) {
        // imageUrls backs the pager, so the current item index selects the entry on screen.
        return activity.imageUrls.get(activity.viewPager.getCurrentItem());
    }

    /**
     * An address the CDN answers with a body that is no picture.
     */
    public static String notAPicture() throws Exception {
        // Writes plain text under a .jpg name in the served folder found through cdn.root, so the
        // request succeeds but the body cannot be decoded.
        Files.write(new File(System.getProperty("cdn.root"), "风景/天空之境/notes.jpg").toPath(), "no picture".getBytes());
        return "http://img-store.example/风景/天空之境/notes.jpg;false";
    }

    public static void waitForToast(String text) throws Exception {
        // Settles up to 100 times until the latest toast shows the expected text; the final assert
        // then reports what was shown if it never did.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppFixture.settle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensOnTheTappedEntryFromHomeAndCollection() throws Exception {
        ImageDetailsActivity home = open(WallpaperRepository.getInstance().getHomeImageUrls().get(2), "首页");
        // The home entry at index 2 opens with the pager on item 2.
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals("下载", home.tv_download.getText().toString());

        User user = AppFixture.user();
        // The GIF sits between two _small pictures, so landing on it checks that the pager finds
        // the tapped entry, not the first one.
        user.setCollectImageUrls(new ArrayList<>(Arrays.asList("http://img-store.example/风景/天空之境/0001_small.jpg;false", HOME_GIF,
                "http://img-store.example/风景/天空之境/0003_small.jpg;false")));
        AppFixture.saveUser(user);
        ImageDetailsActivity collected = open(HOME_GIF, "收藏");
        assertEquals(HOME_GIF, current(collected));
        assertEquals("设置壁纸", collected.tv_download.getText().toString());
    }

    @Test
    public void collectToggleSavesTheSmallFormAndASecondTapRemovesIt() throws Exception {
        ImageDetailsActivity activity = open(HOME_PICTURE, "首页");
        activity.iv_collect.performClick();
        // Collecting a full-size picture stores its _small form: 0010.jpg becomes 0010_small.jpg.
        assertEquals(List.of("http://img-store.example/风景/天空之境/0010_small.jpg;false"), AppFixture.user().getCollectImageUrls());
        // Settling between the taps lets pending main-looper work run before the second tap.
        AppFixture.settle();
        activity.iv_collect.performClick();
        assertTrue(AppFixture.user().getCollectImageUrls().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadWithStorageGrantedSavesToTheAlbum() throws Exception {
        shadowOf(AppFixture.app).grantPermissions(SimpleScreensTest.STORAGE);
        ImageDetailsActivity activity = open(HOME_PICTURE, "首页");
        activity.tv_download.performClick();
        waitForToast("图片下载成功");
        // The first insert into the media store sets RELATIVE_PATH to the album folder.
        assertEquals("DCIM/Ai壁纸/", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Swaps the current entry for the non-picture address to drive the failure path; the
        // progress bar must be hidden again afterwards too.
        activity.imageUrls.set(activity.viewPager.getCurrentItem(), notAPicture());
        activity.tv_download.performClick();
        waitForToast("图片下载失败");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void refusedPermissionAndNoNetworkToastTheirTexts() throws Exception {
        ImageDetailsActivity activity = open(HOME_PICTURE, "首页");
        // Without a storage grant the tap asks for permission through the permission_storage
        // fragment, which the test answers directly with both permissions denied to reach the
        // refusal toast.
        activity.tv_download.performClick();
        ((PermissionRequester.RequestFragment) activity.getSupportFragmentManager().findFragmentByTag("permission_storage"))
                .onRequestPermissionsResult(0x409, SimpleScreensTest.STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请到设置-应用-权限管理中开启相册读写权限", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next download tap stop at the no-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppFixture.settle();
        activity.tv_download.performClick();
        assertEquals("当前无网络，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperOnAGifStoresItsAddressAndOpensTheLiveWallpaperChooser() throws Exception {
        ImageDetailsActivity activity = open(HOME_GIF, "首页");
        activity.tv_download.performClick();
        // The stored GIF address drops the ;true flag.
        assertEquals("http://images.example/gif/炫彩动漫/0004.GIF", WallpaperRepository.getInstance().getGifUrl());
        // The chooser is started for a result and names GifWallpaperService as the live wallpaper
        // to show.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, GifWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("加载新动态壁纸需几秒钟，请耐心等候~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewToggleShowsAndHidesTheTime() throws Exception {
        ImageDetailsActivity activity = open(HOME_PICTURE, "首页");
        activity.iv_preview.performClick();
        assertEquals(View.VISIBLE, activity.con_show_time.getVisibility());
        // The shown time is two digits, a colon and two digits.
        assertTrue(activity.tv_time.getText().toString().matches("\\d\\d:\\d\\d"));
        AppFixture.settle();
        activity.iv_preview.performClick();
        // The second tap hides the time as INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.con_show_time.getVisibility());
    }
}
