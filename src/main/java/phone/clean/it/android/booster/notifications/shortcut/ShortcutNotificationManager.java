/*
 * Builds and posts the shortcut notification under id 868. It holds a small ring chart of the
 * given memory percentage, tap targets that open the boost, cooler, clean, battery and close
 * screens, and a flashlight button that broadcasts to ShortcutReceiver. The singleton keeps no
 * state: each call builds fresh RemoteViews and reposts under the same id, which is how
 * ShortcutReceiver refreshes the flashlight icon after a toggle.
 */
package phone.clean.it.android.booster.notifications.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import co.implus.implus_base.helper.DisplayHelper;
import co.implus.implus_base.utils.NotificationHelper;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.ZenApplication;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;

public class ShortcutNotificationManager {

    private static final ShortcutNotificationManager INSTANCE = new ShortcutNotificationManager();

    private ShortcutNotificationManager(){
    }

    public static ShortcutNotificationManager getInstance() {
        return INSTANCE;
    }

    public void showProgressNotification(Context context, int memoryTotal){
        NotificationHelper notificationCompatHelper = new NotificationHelper(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_shortcut);

        // memoryTotal is a percent. 360 * memoryTotal is an int product, then divided as a float:
        // 75 gives 270.0, and the cast makes it 270 degrees.
        int sweepAngle = (int) (360 * memoryTotal / 100f);
        int width = DisplayHelper.dpToPx(context, 26);
        int height = DisplayHelper.dpToPx(context, 26);
        Bitmap memoryBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        Canvas canvas = new Canvas(memoryBitmap);
        // The 2px inset is half the 4px stroke, so the ring's stroke, centred on the oval edge,
        // stays inside the bitmap.
        final float leftMargin = 2;
        final float topMargin = 2;
        final float rightMargin = width - 2;
        final float bottomMargin = height - 2;
        RectF rectF = new RectF(leftMargin, topMargin, rightMargin, bottomMargin);
        // Three layers, each starting at 12 o'clock (-90 degrees) and running clockwise: a full
        // light track, a translucent filled wedge for the used share, then a solid arc over the
        // same sweep.
        paint.setColor(0xffeaeff5);
        canvas.drawArc(rectF, -90, 360, false, paint);
        paint.setColor(0x60b0dbfb);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectF, -90, sweepAngle, true, paint);
        paint.setColor(0xff1898fb);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, -90, sweepAngle, false, paint);

        paint.setColor(0xff222222);
        paint.setTextSize(DisplayHelper.dpToPx(context, 8));
        // Stroke width is reset and the style switched to FILL, so the label is drawn as plain
        // glyphs rather than outlined with the ring's 4px stroke.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // top is negative and bottom positive, so subtracting their half-sum centres the glyph box
        // on the ring. With top -10 and bottom 3, the baseline sits 3.5px below centerY, then is
        // truncated to int.
        int baseLineY = (int) (rectF.centerY() - top / 2 - bottom / 2);
        canvas.drawText(memoryTotal + "%", rectF.centerX(), baseLineY, paint);

        // These PendingIntents share request code 0 but target different activity classes, so the
        // system keeps them apart.
        PendingIntent boostPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, BoostActivity.class), 0);
        remoteViews.setOnClickPendingIntent(R.id.layout_shortcut_boost, boostPendingIntent);

        remoteViews.setImageViewBitmap(R.id.image_shortcut_memory, memoryBitmap);

        PendingIntent coolPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, CPUCoolerActivity.class), 0);
        remoteViews.setOnClickPendingIntent(R.id.layout_shortcut_cpu, coolPendingIntent);

        PendingIntent cleanPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, QuickCleanExpandableActivity.class), 0);
        remoteViews.setOnClickPendingIntent(R.id.layout_shortcut_clean, cleanPendingIntent);

        PendingIntent batteryPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, BatteryScanActivity.class), 0);
        remoteViews.setOnClickPendingIntent(R.id.layout_shortcut_battery, batteryPendingIntent);

        // The icon follows the status stored in ZenApplication, not the hardware, so a toggle
        // shows only if that status is updated before this call.
        if (ZenApplication.getFlashlightStatus()){
            remoteViews.setImageViewResource(R.id.image_shortcut_flashlight, R.mipmap.ic_shortcut_flashlight_on);
        } else {
            remoteViews.setImageViewResource(R.id.image_shortcut_flashlight,R.mipmap.ic_shortcut_flashlight_off);
        }
        Intent intentFlashlight = new Intent(context.getApplicationContext(), ShortcutReceiver.class);
        intentFlashlight.setAction(ShortcutReceiver.ACTION_SHORTCUT_RECEIVER);
        intentFlashlight.putExtra(ShortcutReceiver.EXTRA_SHORTCUT_TYPE, ShortcutReceiver.TYPE_FLASHLIGHT);
        // A fixed request code with FLAG_UPDATE_CURRENT means each repost updates the one existing
        // broadcast PendingIntent instead of creating another.
        PendingIntent flashlightPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 2222, intentFlashlight, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_shortcut_flashlight, flashlightPendingIntent);

        PendingIntent closePendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, CloseShortcutActivity.class), 0);
        remoteViews.setOnClickPendingIntent(R.id.layout_shortcut_close, closePendingIntent);

        // The id must match cancelNotification; reposting with it replaces the visible
        // notification rather than adding a second one.
        notificationCompatHelper.showCustomNotification(868, R.mipmap.ic_notification_logo, remoteViews,null, true);
    }

    public void cancelNotification(Context context) {
        new NotificationHelper(context).cancel(868);
    }
}
