package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for EaseUI's notifier: posts one status-bar notification for new messages through
 * NotificationManager, with texts, icon and tap intent from the app's provider; reset() clears it.
 */
public class EaseNotifier {

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public static final int NOTIFICATION_ID = 341;
    private static final String CHANNEL_ID = "im_messages";

    private final Context context;
    private final NotificationManager manager;
    private EaseNotificationInfoProvider provider;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageCount;

    public EaseNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    /** Shows (or updates) the new-message notification, unless the settings provider forbids it. */
    public synchronized void notify(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (manager == null || settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        fromUsers.add(message.getFrom());
        messageCount++;
        String ticker = provider != null ? provider.getDisplayedText(message) : null;
        if (ticker == null) {
            ticker = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, context);
        }
        String text = provider != null ? provider.getLatestText(message, fromUsers.size(), messageCount) : null;
        if (text == null) {
            text = fromUsers.size() + "个联系人，发来" + messageCount + "条消息";
        }
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        }
        int icon = provider != null ? provider.getSmallIcon(message) : 0;
        if (icon == 0) {
            icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                    : android.R.drawable.stat_notify_chat;
        }
        Intent intent = provider != null ? provider.getLaunchIntent(message) : null;
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** No sound or vibration in the stand-in (message may be null). */
    public void vibrateAndPlayTone(EMMessage message) {
    }

    /** Clears the notification and its counters. */
    public synchronized void reset() {
        fromUsers.clear();
        messageCount = 0;
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
