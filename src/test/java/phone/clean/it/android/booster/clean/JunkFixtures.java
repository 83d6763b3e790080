/*
 * Builds real files and folders under Robolectric's external storage, so the junk scanner under
 * test finds them on disk. Both helpers create any missing parent folders, which lets a test name
 * a deep path in one call.
 */
package phone.clean.it.android.booster.clean;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files on Robolectric's external storage, for the junk tests.
 */
public class JunkFixtures {

    /** Writes a file of this many bytes at this path under the external storage. */
    public static File write(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creating the parents first lets a path such as Android/data/pkg/cache/x.tmp be written
        // in one call.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds that many zero bytes, so its length equals bytes exactly, and the
            // tests sum these lengths into the sizes they expect.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Makes an empty folder at this path under the external storage. */
    public static File folder(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs leaves an existing folder in place, and the folder stays empty so the scanner
        // lists it as an empty folder.
        dir.mkdirs();
        return dir;
    }
}
