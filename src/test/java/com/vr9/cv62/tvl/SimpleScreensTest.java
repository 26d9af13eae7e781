/*
 * Tests for small screens and shared helpers. They cover the contact screen, the two daily content
 * screens built from extras, fast-click throttling on an activity and per view id in ClickUtils,
 * and PermissionRequester's granted and refused callbacks. They also check that
 * CommonUtils.formatDate keys times by calendar day.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ClickUtils;
import app.util.ContactInfo;
import app.util.CommonUtils;
import app.util.PermissionRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {
    /**
     * The two storage permissions, shared with other tests that save pictures.
     */
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        AppFixture.prepare();
    }

    @Test
    public void contactUsShowsBothAddressesAndBackFinishes() throws Exception {
        ContactUsActivity activity = AppFixture.open(ContactUsActivity.class, new Intent());
        // Both email views show the same contact address.
        assertEquals(ContactInfo.getContactEmail(), activity.tv_email_1.getText().toString());
        assertEquals(ContactInfo.getContactEmail(), activity.tv_email_2.getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailyContentScreensShowTheirExtras() throws Exception {
        EveryDayImageContentActivity content = AppFixture.open(EveryDayImageContentActivity.class, new Intent()
                .putExtra("src", R.mipmap.icon_home_fl1).putExtra("title", "今日推荐").putExtra("text", "一张风景"));
        assertEquals("今日推荐", content.tv_title.getText().toString());
        assertEquals("一张风景", content.tv_text.getText().toString());
        // The image is checked by the resource id its drawable was created from.
        assertEquals(R.mipmap.icon_home_fl1, shadowOf(content.iv_src.getDrawable()).getCreatedFromResId());

        EveryDayLongActivity longImage = AppFixture.open(EveryDayLongActivity.class, new Intent()
                .putExtra("src", R.mipmap.icon_home_fl2).putExtra("width", 1080).putExtra("height", 7200));
        // The width and height extras become the image's ConstraintLayout ratio, "1080:7200".
        assertEquals("1080:7200", ((ConstraintLayout.LayoutParams) longImage.iv_src.getLayoutParams()).dimensionRatio);
        assertEquals(R.mipmap.icon_home_fl2, shadowOf(longImage.iv_src.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void secondTapWithinTheIntervalIsIgnoredAndALaterOneIsNot() throws Exception {
        ContactUsActivity activity = AppFixture.open(ContactUsActivity.class, new Intent());
        // The first check passes and an immediate second one counts as fast.
        assertFalse(activity.isFastClick());
        assertTrue(activity.isFastClick());
        assertFalse(ClickUtils.isFastClick(R.id.iv_ltbj));
        assertTrue(ClickUtils.isFastClick(R.id.iv_ltbj));
        // ClickUtils keeps one time per view id, so iv_tx is not throttled by the earlier iv_ltbj
        // tap.
        assertFalse(ClickUtils.isFastClick(R.id.iv_tx));
        // Moving both last-click times back 600 ms takes them outside the interval, so both checks
        // pass again.
        activity.lastClickTime -= 600;
        ClickUtils.lastClickTimes.put(R.id.iv_ltbj, System.currentTimeMillis() - 600);
        assertFalse(activity.isFastClick());
        assertFalse(ClickUtils.isFastClick(R.id.iv_ltbj));
    }

    @Test
    public void permissionRequestReportsGrantedAndRefused() throws Exception {
        ContactUsActivity activity = AppFixture.open(ContactUsActivity.class, new Intent());
        List<Boolean> answers = new ArrayList<>();
        // Request code 1033; the request runs through a fragment tagged "permission_" plus the
        // given name.
        PermissionRequester.requestPermissions(activity, "storage", 1033, "相册权限", STORAGE, answers::add);
        PermissionRequester.RequestFragment fragment = (PermissionRequester.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("permission_storage");
        assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // One denied result makes the callback report false.
        fragment.onRequestPermissionsResult(1033, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // A second activity gets its own request fragment, and both results granted report true.
        ContactUsActivity second = AppFixture.open(ContactUsActivity.class, new Intent());
        PermissionRequester.requestPermissions(second, "storage", 1033, "相册权限", STORAGE, answers::add);
        ((PermissionRequester.RequestFragment) second.getSupportFragmentManager().findFragmentByTag("permission_storage"))
                .onRequestPermissionsResult(1033, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both permissions already granted, the third request reports true without any
        // fragment result, giving false, true, true.
        shadowOf(AppFixture.app).grantPermissions(STORAGE);
        PermissionRequester.requestPermissions(activity, "storage", 1033, "相册权限", STORAGE, answers::add);
        assertEquals(List.of(false, true, true), answers);
    }

    @Test
    public void formatDateKeysByDay() {
        Calendar morning = Calendar.getInstance();
        // 00:05 and 23:55 on the same day share the key "2026-12-12". Adding ten minutes to 23:55
        // gives 00:05 on the next day, so the key changes.
        morning.set(2026, Calendar.DECEMBER, 12, 0, 5);
        Calendar night = Calendar.getInstance();
        night.set(2026, Calendar.DECEMBER, 12, 23, 55);
        assertEquals("2026-12-12", CommonUtils.formatDate(morning.getTimeInMillis()));
        assertEquals(CommonUtils.formatDate(morning.getTimeInMillis()), CommonUtils.formatDate(night.getTimeInMillis()));
        assertNotEquals(CommonUtils.formatDate(morning.getTimeInMillis()), CommonUtils.formatDate(night.getTimeInMillis() + 10 * 60 * 1000));
    }
}
