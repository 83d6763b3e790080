/*
 * Tests that ZenReceiver starts ZenService and GuardService. Each service runs in the foreground
 * with notification 868, binds the other and starts it again when the binding drops. The test also
 * checks that ZenService lists installed apps, registers one InstallAndUninstallReceiver, and
 * starts AppLockService once the lock is on. The steps run in one order, and each expected service
 * start is taken from the started-service queue in turn.
 */
package phone.clean.it.android.booster.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.storages.InstallAndUninstallReceiver;

import top.liziyang.applock.AppLockService;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest extends ServiceTestBase {

    @Test
    public void receiverStartsBothServicesThatStayInTheForegroundRestartEachOtherAndDoTheirWork() throws Exception {
        // The broadcast alone must start both services, ZenService first.
        app.sendBroadcast(new Intent(ZenReceiver.ZEN_RECEIVER_ACTION));
        ToolTestEnv.idle(0);
        nextService(ZenService.class);
        nextService(GuardService.class);

        ToolTestEnv.installApp("com.example.mail", "com.example.mail", 0);
        ZenService zen = start(ZenService.class);
        assertEquals(868, shadowOf(zen).getLastForegroundNotificationId());
        nextService(GuardService.class); // bound
        assertNull(shadowOf(app).getNextStartedService()); // the app lock is off
        tick(1);
        assertEquals(R.layout.notification_shortcut, notification(868).contentView.getLayoutId());
        // The installed-app list may still be null here, so the test waits up to 2 s in 10 ms
        // steps.
        for (int i = 0; i < 200 && ZenService.getInstalledApps() == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(ZenService.getInstalledApps().stream().anyMatch(a -> a.getPackageName().equals("com.example.mail")));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() instanceof InstallAndUninstallReceiver));
        // Dropping the most recent connection, the binding to GuardService, must make ZenService
        // start it and bind it again.
        disconnectLast();
        nextService(GuardService.class); // started again
        nextService(GuardService.class); // and bound
        app.getSharedPreferences("applock_preferences", 0).edit()
                .putBoolean("is_lock", false).putBoolean("app_lock_state", true).commit();
        // The old list is kept so the wait below can tell, by reference, when a new list replaces
        // it.
        Object apps = ZenService.getInstalledApps();
        // A repeated start command with start id 2, now with the lock on, must start GuardService
        // again and then AppLockService.
        zen.onStartCommand(null, 0, 2);
        nextService(GuardService.class);
        nextService(AppLockService.class); // the new lock is on
        assertEquals(2, shadowOf(app).getRegisteredReceivers().stream() // the manifest's, and ZenService's once
                .filter(w -> w.getBroadcastReceiver() instanceof InstallAndUninstallReceiver).count());
        for (int i = 0; i < 200 && ZenService.getInstalledApps() == apps; i++) {
            Thread.sleep(10); // listed again
        }

        // GuardService started directly also shows 868 and binds ZenService. Dropping that binding
        // must start and bind ZenService again.
        assertEquals(868, shadowOf(start(GuardService.class)).getLastForegroundNotificationId());
        nextService(ZenService.class);
        disconnectLast();
        nextService(ZenService.class);
        nextService(ZenService.class);
    }

    /**
     * Acts as the system dropping the last bound connection. The component name passed names
     * neither service.
     */
    private void disconnectLast() {
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        connections.get(connections.size() - 1).onServiceDisconnected(new ComponentName(app, "gone"));
    }
}
