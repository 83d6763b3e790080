/*
 * Runs one Room session on Schedulers.io() and blocks for its result, since Room rejects database
 * access on the main thread; the remaining rows are checked on the test thread.
 */
package co.implus.implus_base.db.ignore_package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IgnorePackageDatabaseProviderTest {

    /**
     * MainActivity seeds the list and closes the database; ClearNotificationsIgnoreActivity then
     * gets it from the provider again, finds a package, deletes it, and a second insert of a
     * stored package fails (the callers catch it).
     */
    @Test
    public void packagesStayOnceAndSurviveTheSeedersClose() {
        Context context = RuntimeEnvironment.getApplication();
        List<IgnorePackage> left = Single.fromCallable(() -> {
            IgnorePackageDatabaseProvider provider = IgnorePackageDatabaseProvider.getInstance();
            IgnorePackageDatabase seeded = provider.getDatabase(context);
            // Both insert forms are used, an array and varargs, for three packages in all.
            seeded.ignorePackageDao().insert(new IgnorePackage[]{new IgnorePackage("com.a")});
            seeded.ignorePackageDao().insert(new IgnorePackage("com.b"), new IgnorePackage("com.c"));
            seeded.close();

            IgnorePackageDao dao = provider.getDatabase(context).getDao();
            // Inserting com.a again must throw SQLiteConstraintException; the empty catch is the
            // passing path.
            try {
                dao.insert(new IgnorePackage("com.a"));
                fail("a stored package was inserted twice");
            } catch (SQLiteConstraintException expected) {
            }
            // com.b is found, deleted, and then absent on a second lookup.
            dao.delete(dao.findByPackageName("com.b"));
            assertNull(dao.findByPackageName("com.b"));
            return dao.getAll();
        }).subscribeOn(Schedulers.io()).blockingGet();

        // com.a and com.c remain: three seeded, the duplicate rejected, one deleted.
        assertEquals(2, left.size());
    }
}
