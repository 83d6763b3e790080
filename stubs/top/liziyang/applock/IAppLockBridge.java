package top.liziyang.applock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Plain stand-in for the app-lock module's binder interface (the maker's separate module, not
 * served; written out by hand as there is no AIDL tool here). The callers use no method of it.
 */
public interface IAppLockBridge extends IInterface {

    abstract class Stub extends Binder implements IAppLockBridge {
        private static final String DESCRIPTOR = "top.liziyang.applock.IAppLockBridge";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
