/*
 * Robolectric tests of the picture-making screen, which is chosen by the single "uponelevel" kind
 * extra. They check how many entries each kind loads, which controls each kind shows, and that the
 * page left open is stored on the user and reopened. They also check that save, preview and make
 * either act or toast a failure. Screens built with buildActivity are driven through pause, stop
 * and destroy by hand, so the stored page can be read after each close.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import app.util.ClickUtils;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageManufactureActivityTest {

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
    }

    /**
     * Builds the intent with the kind under "uponelevel"; MainScreenTest asserts that the home
     * tools send the same kinds under this key.
     */
    public static Intent making(String kind) {
        return new Intent(AppFixture.app, ImageManufactureActivity.class).putExtra("uponelevel", kind);
    }

    @Test
    public void pagesComeFromTheSubCategoriesAndThePageLeftIsRestored() throws Exception {
        // Entries keep a ";false" suffix after the URL. The chat-background kind shows con_ltbj
        // and hides the make button.
        ImageManufactureActivity chat = AppFixture.open(ImageManufactureActivity.class, making("聊天背景"));
        assertEquals(50, chat.imageUrls.size());
        assertEquals("http://img-store.example/性感尤物/纯欲写真/0010.jpg;false", chat.imageUrls.get(0));
        assertEquals(View.VISIBLE, chat.con_ltbj.getVisibility());
        assertEquals(View.GONE, chat.tv_start_make.getVisibility());
        // The cover kind loads 100 entries, against 50 for chat backgrounds and 80 for avatars.
        assertEquals(100, AppFixture.open(ImageManufactureActivity.class, making("朋友圈封面")).imageUrls.size());

        // Built by hand so the close can be asserted on. With no swipe, closing stores entry 0 as
        // the user's last avatar URL.
        ActivityController<ImageManufactureActivity> first = Robolectric.buildActivity(ImageManufactureActivity.class, making("头像")).setup();
        assertEquals(80, first.get().imageUrls.size());
        assertEquals("用它制作头像", first.get().tv_start_make.getText().toString());
        first.pause().stop().destroy();
        assertEquals(first.get().imageUrls.get(0), AppFixture.user().getLastImageUrlsTX());
        ActivityController<ImageManufactureActivity> swiped = Robolectric.buildActivity(ImageManufactureActivity.class, making("头像")).setup();
        // Jumps to page 17 without smooth scrolling; settling lets the pager's callbacks run
        // before the entry is read.
        swiped.get().viewPager.setCurrentItem(17, false);
        AppFixture.settle();
        String left = swiped.get().imageUrls.get(17);
        swiped.pause().stop().destroy();
        assertEquals(left, AppFixture.user().getLastImageUrlsTX());
        // A new avatar screen opens on page 17 again. Closing it without moving keeps the same
        // stored entry, and a fixture-opened screen also restores page 17.
        ActivityController<ImageManufactureActivity> again = Robolectric.buildActivity(ImageManufactureActivity.class, making("头像")).setup();
        assertEquals(17, again.get().viewPager.getCurrentItem());
        again.pause().stop().destroy();
        assertEquals(left, AppFixture.user().getLastImageUrlsTX());
        assertEquals(17, AppFixture.open(ImageManufactureActivity.class, making("头像")).viewPager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveStoresThePictureAndPreviewOpensTheChatBackground() throws Exception {
        // Both storage permissions are granted before the save click.
        shadowOf(AppFixture.app).grantPermissions(SimpleScreensTest.STORAGE);
        ImageManufactureActivity activity = AppFixture.open(ImageManufactureActivity.class, making("聊天背景"));
        activity.findViewById(R.id.tv_save).performClick();
        ImageDetailsActivityTest.waitForToast("图片下载成功");
        // The saved picture is the resolver's first insert, filed under the DCIM/Ai壁纸/ relative
        // path.
        assertEquals("DCIM/Ai壁纸/", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));

        // Per-id click times are cleared so this click is not dropped as a fast repeat of the save
        // tap.
        ClickUtils.lastClickTimes.clear();
        activity.findViewById(R.id.iv_yl).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditLtbjDetailsActivity.class.getName(), preview.getComponent().getClassName());
        // The preview extra is the current entry without its ";false" suffix.
        assertEquals("http://img-store.example/性感尤物/纯欲写真/0010.jpg", preview.getStringExtra("imageurl"));
        assertTrue(AppFixture.open(ImageEditLtbjDetailsActivity.class, preview).findViewById(R.id.iv_src) != null);

        ClickUtils.lastClickTimes.clear();
        // Putting a non-picture at the current page makes the save fail and toast "图片下载失败".
        activity.imageUrls.set(activity.viewPager.getCurrentItem(), ImageDetailsActivityTest.notAPicture());
        activity.findViewById(R.id.tv_save).performClick();
        ImageDetailsActivityTest.waitForToast("图片下载失败");
    }

    @Test
    public void makeDownloadsThePictureAndOpensTheEditorOrToastsAFailedDownload() throws Exception {
        ImageManufactureActivity activity = AppFixture.open(ImageManufactureActivity.class, making("头像"));
        activity.tv_start_make.performClick();
        Intent editor = null;
        // The editor starts only after the picture is downloaded, so the loop settles and polls
        // for up to 100 rounds.
        for (int i = 0; i < 100 && editor == null; i++) {
            AppFixture.settle();
            editor = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ImageEditTxActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets a non-empty local file path and the same rect string that getScreenRect
        // returns.
        assertTrue(new File(editor.getStringExtra("filePath")).length() > 0);
        assertEquals(activity.getScreenRect(), editor.getStringExtra("rect"));

        ClickUtils.lastClickTimes.clear();
        // An entry the image host cannot serve makes the make button toast "暂无网络，稍后再试" instead of
        // opening the editor.
        activity.imageUrls.set(activity.viewPager.getCurrentItem(), "http://img-store.example/头像/无此图/0001.jpg;false");
        activity.tv_start_make.performClick();
        ImageDetailsActivityTest.waitForToast("暂无网络，稍后再试");
    }
}
