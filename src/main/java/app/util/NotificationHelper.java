/*
 * Shows the app's custom push notifications from a cached list of notification entries.
 * cacheNotifyContent parses a JSON payload into NotifyContentDataBean. pushNotificationIfAllowed
 * then applies a daily cap and a ten-minute gap before calling showNextNotification, which picks
 * the next entry in rotation. showNotification builds and posts that entry. Every notification
 * uses the same id and channel, so each new one replaces the one before it, and the static manager
 * field is shared between showNotification and showNextNotification.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentData;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import java.util.List;

import org.json.JSONObject;

import com.blankj.utilcode.util.SPUtils;

public class NotificationHelper {
    /**
     * Set only by showNotification. It stays null until the first notification is shown, so the
     * earlier cancel call in showNextNotification is skipped until then.
     */
    public static NotificationManager mNotificationManager;


    /***
     * 缓存通知栏内容
     * @param json json内容
     */
    public static void cacheNotifyContent(String json) {
        // An empty payload leaves the cache untouched. A null payload throws here, outside the try
        // block.
        if (json.equals("")) {
            return;
        }
        try {
            JSONObject startResult = new JSONObject(json);
            // The text under "item" is parsed by Gson as a list of NotifyContentData. A missing
            // key or malformed JSON lands in the catch and is only printed.
            String itemStr = startResult.getString("item");
            Gson gson = new Gson();
            List<NotifyContentData> notifyContentDataList = gson.fromJson(itemStr, new TypeToken<List<NotifyContentData>>() {
            }.getType());
            // A null or empty list keeps whatever list was cached before.
            if (notifyContentDataList != null && notifyContentDataList.size() > 0)
                NotifyContentDataBean.setInstance(notifyContentDataList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 推送通知栏
     */
    public static void pushNotificationIfAllowed(Context context) {
        // Nothing is counted or shown while the user has notifications turned off for the app.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        // The daily cap comes from remote config and defaults to 5. A non-numeric value throws
        // NumberFormatException.
        int maxNum = Integer.parseInt(BFYConfig.getOtherParamsForKey("wakeupPushMaxNum", "5"));
        //当前推送个数
        int showNum = SPUtils.getInstance().getInt(CommonUtils.formatDate(System.currentTimeMillis()), 0);
        // showNum above is stored under the formatted current date as its key, so each new date
        // starts again at 0. lastPushTime holds the epoch millis of the last attempt.
        long lastPushTime = SPUtils.getInstance().getLong("lastPushTime", 0L);
        Log.e("afwafs", "push1" + (showNum < maxNum));
        // 10*60*1000 is 600000 ms, or ten minutes. With the default cap of 5, a sixth call on the
        // same day shows nothing, and so does a call nine minutes after the last one.
        if (showNum < maxNum && (System.currentTimeMillis() - lastPushTime >= 10*60*1000)) {
            Log.e("afwafs", "push2");
            showNextNotification(context);
            // The counter and timestamp advance even when showNextNotification returns early
            // without posting anything.
            SPUtils.getInstance().put(CommonUtils.formatDate(System.currentTimeMillis()), showNum + 1);
            SPUtils.getInstance().put("lastPushTime", System.currentTimeMillis());
        }
    }


    /***
     * 显示下一条推送
     */
    public static void showNextNotification(Context context) {
        if (context == null) {
            return;
        }
        // Removes the previously posted notification before the next one is chosen.
        if (mNotificationManager != null)
            mNotificationManager.cancel(10284);

        List<NotifyContentData> notifyContentDataList;
        if (NotifyContentDataBean.getInstance() == null) {
            return;
        } else {
            notifyContentDataList = NotifyContentDataBean.getInstance().getNotifyContentDataList();
        }
        if (notifyContentDataList == null || notifyContentDataList.size() == 0)
            return;

        int size = notifyContentDataList.size();
        int pos = SPUtils.getInstance().getInt("notifyPos", 0);
        // Rotates through the list. For example, with 3 entries and a stored notifyPos of 4, entry
        // 1 is shown.
        pos = pos % size;
        // The raw stored value is incremented, not the wrapped pos, so notifyPos keeps growing (4
        // becomes 5). The modulo still picks a valid entry if the list size changes.
        SPUtils.getInstance().put("notifyPos", SPUtils.getInstance().getInt("notifyPos", 0) + 1);

        showNotification(context, notifyContentDataList.get(pos));
    }

    /***
     * 展示通知
     */
    public static void showNotification(Context context, NotifyContentData notifyContentData) {
        if (notifyContentData == null)
            return;
        // The entry's type is parsed as an int below, so a non-numeric type throws
        // NumberFormatException out of this method.
        String url = notifyContentData.getUrl();
        String title = notifyContentData.getTitle();
        String go = notifyContentData.getGo();
        String desc = notifyContentData.getContent();

        //设置显示的样式
        int notifyType = Integer.parseInt(notifyContentData.getType());
        Log.e("afwafs", "title=" + title);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) return;
        String channelId = "10284";
        // Channels exist only from Android 8.0 (API 26). This one is created silent and without
        // vibration. Calling this again with the same id does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("notification description");
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.cancel(10284);
        int layoutId = R.layout.customer_notitfication_layout;
        // Types 111 to 115 use layout2, 121 to 124 use layout2_small, and every other type uses
        // the default layout. For example, type 116 falls back to the default.
        if (notifyType >= 111 && notifyType < 116) {
            layoutId = R.layout.customer_notitfication_layout2;
        } else if (notifyType >= 121 && notifyType < 125) {
            layoutId = R.layout.customer_notitfication_layout2_small;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.text, desc);
        remoteViews.setImageViewResource(R.id.icon, getNotifyIconRes(notifyType));
        remoteViews.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.notify_title_color));
        remoteViews.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.notify_desc_color));
        Intent intent;
        // A non-empty url with go "appBrowser" opens SplashActivity, and any other go value opens
        // BrowserUrlActivity. An empty url always opens SplashActivity.
        if (!url.equals("")) {
            if (go.equals("appBrowser")) {//内置浏览器
                intent = new Intent(context, SplashActivity.class);
            } else if (go.equals("systemBrowser")) { //系统浏览器
                intent = new Intent(context, BrowserUrlActivity.class);//系统浏览器
            } else if (go.equals("alipay")) {
                intent = new Intent(context, BrowserUrlActivity.class);//系统浏览器
            } else if (go.equals("weChat")) {
                intent = new Intent(context, BrowserUrlActivity.class);//系统浏览器
            } else {
                intent = new Intent(context, BrowserUrlActivity.class);//系统浏览器
            }
        } else {//如果没有链接默认进app
            intent = new Intent(context, SplashActivity.class);
        }

        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("go", go);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so each new notification's
        // extras replace those in the pending intent from the previous one.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        Notification notification_small = builder.setAutoCancel(true)
                .setContent(remoteViews)
                .setContentIntent(mainPendingIntent)
                .setWhen(System.currentTimeMillis())//系统收到并显示通知的时间
                .setContentTitle(title)
                .setContentText(desc)
                .setVibrate(new long[]{0})
                .setDefaults(16)
                .setSound(null)
                .setGroup("group")
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setChannelId(channelId).build();
        // The fixed id 10284 means this replaces any notification this class posted before.
        mNotificationManager.notify(10284, notification_small);
    }

    /**
     * Maps a type to its icon. Types 1 to 18, 111 to 115 and 121 to 124 have their own icons, and
     * 19 or any other value falls back to icon 19.
     */
    public static int getNotifyIconRes(int type) {
        switch (type) {
            case 1:
                return R.mipmap.icon_notify_1;
            case 2:
                return R.mipmap.icon_notify_2;
            case 3:
                return R.mipmap.icon_notify_3;
            case 4:
                return R.mipmap.icon_notify_4;
            case 5:
                return R.mipmap.icon_notify_5;
            case 6:
                return R.mipmap.icon_notify_6;
            case 7:
                return R.mipmap.icon_notify_7;
            case 8:
                return R.mipmap.icon_notify_8;
            case 9:
                return R.mipmap.icon_notify_9;
            case 10:
                return R.mipmap.icon_notify_10;
            case 11:
                return R.mipmap.icon_notify_11;
            case 12:
                return R.mipmap.icon_notify_12;
            case 13:
                return R.mipmap.icon_notify_13;
            case 14:
                return R.mipmap.icon_notify_14;
            case 15:
                return R.mipmap.icon_notify_15;
            case 16:
                return R.mipmap.icon_notify_16;
            case 17:
                return R.mipmap.icon_notify_17;
            case 18:
                return R.mipmap.icon_notify_18;
            case 111:
                return R.mipmap.icon_notify_111;
            case 112:
                return R.mipmap.icon_notify_112;
            case 113:
                return R.mipmap.icon_notify_113;
            case 114:
                return R.mipmap.icon_notify_114;
            case 115:
                return R.mipmap.icon_notify_115;
            case 121:
                return R.mipmap.icon_notify_121;
            case 122:
                return R.mipmap.icon_notify_122;
            case 123:
                return R.mipmap.icon_notify_123;
            case 124:
                return R.mipmap.icon_notify_124;
            case 19:
            default:
                return R.mipmap.icon_notify_19;
        }
    }
}
