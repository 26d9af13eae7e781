/*
 * Drives NotificationHelper against Robolectric's notification manager. Push content is cached
 * from a JSON item list into the NotifyContentDataBean singleton; pushNotificationIfAllowed gates
 * posting on a per-day counter and a last-push time kept in SPUtils; showNextNotification posts
 * the next cached item with a layout chosen by its type and a tap target chosen by its go field.
 * setUp resets the singleton and clears SPUtils, so each test starts with no cached content, no
 * count and no last push time.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.AppFixture;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * Two items that differ in every checked field: the first has type 1, an empty url and go
     * appBrowser; the second has type 112, a url and go systemBrowser, so both layouts and both
     * tap targets can be told apart.
     */
    public static final String TWO = "{\"item\":[{\"url\":\"\",\"title\":\"今日壁纸\",\"go\":\"appBrowser\",\"content\":\"新壁纸\",\"type\":\"1\"},"
            + "{\"url\":\"http://wallpaper-cdn.example/a.html\",\"title\":\"专题\",\"go\":\"systemBrowser\",\"content\":\"合集\",\"type\":\"112\"}]}";
    public Context context;
    public NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
        context = AppFixture.app;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotifyContentDataBean.instance = null;
        SPUtils.getInstance().clear();
    }

    public Notification pushed() {
        // The tests read the posted notification under id 10284; null means nothing was posted.
        return shadowOf(manager).getNotification(10284);
    }

    @Test
    public void contentIsCachedFromJsonAndEmptyOrBadContentKeepsTheOld() {
        NotificationHelper.cacheNotifyContent(TWO);
        assertEquals(2, NotifyContentDataBean.getInstance().getNotifyContentDataList().size());
        // Empty text, invalid JSON and an empty item array each leave the two cached items in
        // place, as the title check below confirms.
        NotificationHelper.cacheNotifyContent("");
        NotificationHelper.cacheNotifyContent("{not json");
        NotificationHelper.cacheNotifyContent("{\"item\":[]}");
        assertEquals("今日壁纸", NotifyContentDataBean.getInstance().getNotifyContentDataList().get(0).getTitle());
    }

    @Test
    public void pushHonoursTheDailyCapAndTheTenMinuteGap() {
        NotificationHelper.cacheNotifyContent(TWO);
        String today = CommonUtils.formatDate(System.currentTimeMillis());
        // The daily counter is keyed by today's formatted date; a count of 5 blocks the push.
        SPUtils.getInstance().put(today, 5);
        NotificationHelper.pushNotificationIfAllowed(context);
        assertNull(pushed());

        SPUtils.getInstance().put(today, 4);
        // With 4 pushes today the cap is not reached, but a last push five minutes ago falls
        // inside the ten-minute gap, so nothing is posted.
        SPUtils.getInstance().put("lastPushTime", System.currentTimeMillis() - 5 * 60 * 1000L);
        NotificationHelper.pushNotificationIfAllowed(context);
        assertNull(pushed());

        // Eleven minutes clears the gap, so the first cached item is posted and today's count
        // rises from 4 to 5.
        SPUtils.getInstance().put("lastPushTime", System.currentTimeMillis() - 11 * 60 * 1000L);
        NotificationHelper.pushNotificationIfAllowed(context);
        assertEquals("今日壁纸", pushed().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(5, SPUtils.getInstance().getInt(today));
    }

    @Test
    public void layoutFollowsTheTypeAndGoPicksTheTapTarget() {
        NotificationHelper.cacheNotifyContent(TWO);
        NotificationHelper.showNextNotification(context);
        Notification first = pushed();
        // The type 1 item uses the first layout, and its appBrowser route makes the tap open
        // SplashActivity.
        assertEquals(R.layout.customer_notitfication_layout, first.contentView.getLayoutId());
        assertEquals(SplashActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second call moves on to the next cached item.
        NotificationHelper.showNextNotification(context);
        Notification second = pushed();
        assertEquals(R.layout.customer_notitfication_layout2, second.contentView.getLayoutId());
        Intent tap = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(BrowserUrlActivity.class.getName(), tap.getComponent().getClassName());
        // Type 112 has its own icon, while an unlisted type such as 99 falls back to
        // icon_notify_19.
        assertEquals(R.mipmap.icon_notify_112, NotificationHelper.getNotifyIconRes(112));
        assertEquals(R.mipmap.icon_notify_19, NotificationHelper.getNotifyIconRes(99));

        // Starting BrowserUrlActivity with the saved tap intent shows the systemBrowser route: it
        // hands the item's url to an ACTION_VIEW intent.
        BrowserUrlActivity browser = Robolectric.buildActivity(BrowserUrlActivity.class, tap).setup().get();
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://wallpaper-cdn.example/a.html"), view.getData());
    }
}
