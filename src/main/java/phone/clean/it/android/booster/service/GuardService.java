/*
 * Runs as a foreground service paired with ZenService, each binding the other. Every start command
 * binds ZenService and promotes this service to the foreground with a quiet, low-importance
 * notification. If the ZenService connection drops, ZenConnection starts that service in the
 * foreground again and rebinds. AppLockConnection holds the same restart logic for AppLockService.
 * START_STICKY asks the system to recreate the service after it is killed, and onBind hands out a
 * GuardBinder.
 */
package phone.clean.it.android.booster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import common.lib.ipc.IKeepAlive;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.IAppLockBridge;

/**
 * 本地java服务守护
 */
public class GuardService extends Service {

    /**
     * Adds nothing to the IKeepAlive stub; it is the object onBind returns to binding clients.
     */
    private class GuardBinder extends IKeepAlive.Stub {
    }

    GuardBinder binder;
    ZenConnection zenConnection;
    AppLockConnection appLockConnection;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The connection objects are built once per service instance and reused on every rebind.
        if (binder == null) binder = new GuardBinder();
        zenConnection = new ZenConnection();
        appLockConnection = new AppLockConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //前台service
        bindService(new Intent(this, ZenService.class), zenConnection, Context.BIND_IMPORTANT);

        // On Android O and later, a channel must exist before the foreground notification is
        // posted. This one has low importance with lights, vibration and sound turned off.
        // ZenService creates a channel with the same id, and creating an existing channel again
        // only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "channel_guard";
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(channel, channel + "_1", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel).setSound((Uri) null);
            // ZenService uses the same notification id, so the two services post into one
            // notification slot.
            startForeground(868, builder.build());
        } else {
            // Before O there are no channels, so a bare Notification is passed.
            startForeground(868, new Notification());
        }

        return START_STICKY; //保证该Service会常驻后台
    }

    class ZenConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { }

        /**
         * Runs when the bound service's process goes away. startForegroundService works under the
         * O background-start limits, and ZenService meets the matching rule by calling
         * startForeground in onStartCommand.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            //断开重连
            Intent intent = new Intent(GuardService.this, ZenService.class);
            ContextCompat.startForegroundService(GuardService.this, intent);
            bindService(intent, zenConnection, Context.BIND_IMPORTANT);
        }
    }

    private class AppLockBinder extends IAppLockBridge.Stub {

    }

    /**
     * Same restart pattern as ZenConnection, aimed at AppLockService.
     */
    class AppLockConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //断开重连
            Intent intent = new Intent(GuardService.this, AppLockService.class);
            ContextCompat.startForegroundService(GuardService.this, intent);
            bindService(intent, appLockConnection, Context.BIND_IMPORTANT);
        }
    }
}
