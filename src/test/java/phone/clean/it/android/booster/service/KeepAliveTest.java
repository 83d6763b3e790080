package phone.clean.it.android.booster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.hot_tools.HotToolsActivityTest;
import phone.clean.it.android.booster.storages.InstallAndUninstallReceiver;

import top.liziyang.applock.AppLockService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotToolsActivityTest.ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class KeepAliveTest extends ServiceTestBase {

    @Test
    public void receiverStartsBothServicesWhichStayInTheForegroundAndRestartEachOther() throws Exception {
        app.sendBroadcast(new Intent(ZenReceiver.ZEN_RECEIVER_ACTION));
        ToolTestEnv.idle(0);
        nextService(ZenService.class);
        nextService(GuardService.class);

        ToolTestEnv.installApps("com.example.mail");
        ZenService zen = start(ZenService.class);
        assertEquals(868, shadowOf(zen).getLastForegroundNotificationId());
        nextService(GuardService.class); // bound
        assertNull(shadowOf(app).getNextStartedService()); // the app lock is off
        for (int i = 0; i < 200 && ZenService.getInstalledApps() == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(ZenService.getInstalledApps().stream().anyMatch(a -> a.getPackageName().equals("com.example.mail")));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() instanceof InstallAndUninstallReceiver));
        disconnectLast();
        nextService(GuardService.class); // started again
        nextService(GuardService.class); // and bound

        GuardService guard = start(GuardService.class);
        assertEquals(868, shadowOf(guard).getLastForegroundNotificationId());
        nextService(ZenService.class);
        disconnectLast();
        nextService(ZenService.class);
        nextService(ZenService.class);
    }

    @Test
    public void zenServiceStartsTheAppLockWhenTheNewLockIsOnAndRefreshesTheShortcut() {
        app.getSharedPreferences("applock_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("is_lock", false).putBoolean("app_lock_state", true).commit();
        start(ZenService.class);
        nextService(GuardService.class);
        nextService(AppLockService.class);

        tick(1);
        assertEquals(R.layout.notification_shortcut, notification(868).contentView.getLayoutId());
    }

    private void disconnectLast() {
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        connections.get(connections.size() - 1).onServiceDisconnected(new ComponentName(app, "gone"));
    }
}
