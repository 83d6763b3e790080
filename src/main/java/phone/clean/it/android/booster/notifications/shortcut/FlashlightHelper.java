/*
 * Gets the camera service from the application context, walks the camera ids in the order the
 * system lists them, and sets torch mode on the first whose characteristics report a flash, then
 * stops.
 */
package phone.clean.it.android.booster.notifications.shortcut;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import phone.clean.it.android.booster.ZenApplication;

/**
 * Turns the torch of the first camera that has a flash on or off.
 */
public class FlashlightHelper {

    public static void setFlashlightState(boolean on) {
        // The torch mode can be set from API 23 (M) on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        CameraManager manager = (CameraManager) ZenApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : manager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing flash entry as no flash instead of unboxing
                // null.
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(cameraId, on);
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // Access failures are only logged; the caller is not told that the torch did not
            // change.
            Log.e("FlashlightHelper", e.toString());
        }
    }
}
