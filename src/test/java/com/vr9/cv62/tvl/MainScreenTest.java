/*
 * Screen tests that first reach MainActivity as a launch does. The splash starts the splash ad and
 * then the main intent, and finishes itself. Tests then cover the home feed's shape and header
 * animator, the notification posted on going to the background, where each header entry leads, the
 * collect toggle on a feed row, and the latest-grid tab. The tap helper clicks a view and returns
 * the intent it started.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.gallery.ui.LatestImageFragment;
import app.home.adapter.HomeAdapter;
import app.util.WallpaperRepository;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set in setUp to the main screen opened from the splash's second intent.
     */
    public MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity pops intents in start order, so the ad intent must be taken
        // before the main one.
        assertEquals(SplashAdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        activity = AppFixture.open(MainActivity.class, main);
    }

    /**
     * Returns null when the click started nothing.
     */
    public Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startReachesTheMainScreenWithTopFeedAndBottomItems() {
        // The ad screen finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());
        List<HomeAdapter.HomeItem> items = activity.adapter.getData();
        // One top header, one row per home image URL and one bottom item; with 20 URLs the feed
        // would hold 22 items.
        assertEquals(2 + WallpaperRepository.getInstance().getHomeImageUrls().size(), items.size());
        assertEquals(HomeAdapter.HomeItem.TYPE_TOP, items.get(0).getItemType());
        assertEquals(HomeAdapter.HomeItem.TYPE_item, items.get(1).getItemType());
        // The first feed row shows a like count of "1.2w".
        assertEquals("1.2w", items.get(1).getDzCount());
        assertEquals(HomeAdapter.HomeItem.TYPE_bottom, items.get(items.size() - 1).getItemType());
        // The user loaded on start has id 1.
        assertEquals(1, AppFixture.user().getId());

        // The header bound again runs one bar animation, not one more.
        RecyclerView.ViewHolder header = activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Binding the header again must stop the animator started by the previous bind and start a
        // new one in barAnimator.
        activity.adapter.onBindViewHolder((BaseViewHolder) header, 0);
        ValueAnimator bars = activity.adapter.barAnimator;
        activity.adapter.onBindViewHolder((BaseViewHolder) header, 0);
        assertFalse(bars.isStarted());
        assertTrue(activity.adapter.barAnimator.isStarted());
    }

    @Test
    public void goingToTheBackgroundPushesTheCachedContent() {
        // The static flag is reset so this new splash registers its background watcher again.
        // Preferences are cleared so nothing stored earlier affects the push.
        SplashActivity.backgroundWatcherRegistered = false;
        SPUtils.getInstance().clear();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stopping the splash alone posts nothing. Only once the main screen is also stopped does
        // notification 10284 appear, titled "今日壁纸已更新".
        splash.pause().stop();
        assertEquals(0, shadowOf(manager).size());
        main.pause().stop();
        assertEquals("今日壁纸已更新", shadowOf(manager).getNotification(10284).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void eachHeaderEntryOpensItsScreen() throws Exception {
        // The four tiles map, in order, to these four sort names, each passed as the "sort" extra
        // to SortActivity.
        int[] tiles = {R.id.iv_homefl1, R.id.iv_homefl2, R.id.iv_homefl3, R.id.iv_homefl4};
        String[] sorts = {"穿搭风格", "国风古风", "动物萌宠", "风景"};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = tap(tiles[i]);
            assertEquals(SortActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(sorts[i], intent.getStringExtra("sort"));
        }
        // The three tools open the picture-making screen with these kinds, in this order.
        int[] tools = {R.id.iv_ltbj, R.id.iv_tx, R.id.iv_pyqfm};
        String[] kinds = {"聊天背景", "头像", "朋友圈封面"};
        for (int i = 0; i < tools.length; i++) {
            Intent intent = tap(tools[i]);
            assertEquals(ImageManufactureActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(kinds[i], intent.getStringExtra("uponelevel"));
        }
        assertEquals(ImageCollectActivity.class.getName(), tap(R.id.iv_home_collect).getComponent().getClassName());
        assertEquals(DynamicWallpaperActivity.class.getName(), tap(R.id.iv_dtbz).getComponent().getClassName());

        Banner banner = activity.findViewById(R.id.banner);
        // The banner's ViewPager2 wraps a RecyclerView; clicking the current page's item view
        // opens its link.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), intent.getComponent().getClassName());
        // The banner's current item is one ahead of the list index, so item 1 maps to banner entry
        // 0. That entry's content link is sent as the "sort" extra.
        assertEquals(WallpaperRepository.getInstance().getBannerItems().get(banner.getCurrentItem() - 1).getContentLink(), intent.getStringExtra("sort"));
    }

    @Test
    public void feedRowTapOpensDetailsAndItsCollectToggleIsSavedAndUndone() throws Exception {
        // Scroll and settle so that row 1 has a bound view holder.
        activity.recyclerView.scrollToPosition(1);
        AppFixture.settle();
        RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(1);
        // Row 1 shows the first home URL because position 0 is the header.
        String entry = WallpaperRepository.getInstance().getHomeImageUrls().get(0);
        row.itemView.findViewById(R.id.item).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(entry, details.getStringExtra("imageurl"));
        assertEquals("首页", details.getStringExtra("where"));

        // Collecting stores the row's exact entry string.
        row.itemView.findViewById(R.id.iv_collect).performClick();
        assertEquals(List.of(entry), AppFixture.user().getCollectImageUrls());
        // Bound again (scrolled away and back), the row still shows it collected.
        activity.adapter.notifyItemChanged(1);
        // Settling lets the rebind from notifyItemChanged run before the icon is read.
        AppFixture.settle();
        ImageView collect = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_collect);
        // Drawables are compared by constant state to confirm the collected icon is shown.
        assertEquals(activity.getDrawable(R.mipmap.icon_colloct).getConstantState(), collect.getDrawable().getConstantState());
        // Tapping the collect icon on the rebound row removes the entry again.
        collect.performClick();
        assertTrue(AppFixture.user().getCollectImageUrls().isEmpty());
    }

    @Test
    public void latestGridTapOpensDetailsOnThatPicture() throws Exception {
        // The latest tab shows its fragment container and hides the home feed.
        activity.findViewById(R.id.tv_tab_latest).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_latest).getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        for (int index : new int[]{5, 0}) {
            // The fragment is looked up again on each pass, first for grid index 5 and then for
            // index 0.
            LatestImageFragment latest = (LatestImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_latest);
            assertEquals("最新", latest.title);
            latest.imageList.scrollToPosition(index);
            AppFixture.settle();
            latest.imageList.findViewHolderForAdapterPosition(index).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("最新", intent.getStringExtra("where"));
            ImageDetailsActivity details = AppFixture.open(ImageDetailsActivity.class, intent);
            // Details opens on the full-size entry, which is the grid URL with "_small" removed.
            assertEquals(latest.urls.get(index).replace("_small", ""), details.imageUrls.get(details.viewPager.getCurrentItem()));
        }
        // Versions compare by numeric parts: "1.10" is newer than "1.9", and equal versions are
        // not newer.
        assertFalse(MainActivity.isNewerVersion("1.0", "1.0"));
        assertTrue(MainActivity.isNewerVersion("1.10", "1.9"));
    }
}
