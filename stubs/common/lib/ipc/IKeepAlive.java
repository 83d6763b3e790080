package common.lib.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Plain stand-in for the maker's common library's keep-alive binder interface (not served;
 * written out by hand as there is no AIDL tool here), through which ZenService and GuardService
 * bind each other. The callers use no method of it.
 */
public interface IKeepAlive extends IInterface {

    abstract class Stub extends Binder implements IKeepAlive {
        private static final String DESCRIPTOR = "common.lib.ipc.IKeepAlive";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
