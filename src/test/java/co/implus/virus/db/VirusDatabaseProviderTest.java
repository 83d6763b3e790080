package co.implus.virus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VirusDatabaseProviderTest {

    /** The app ships no keywords; a stored one is what VirusScanActivity reads. */
    @Test
    public void shipsEmptyAndReturnsAStoredName() {
        Context context = RuntimeEnvironment.getApplication();
        VirusNameDatabase database = VirusDatabaseProvider.getInstance().getDatabase(context);
        List<VirusName> shipped = Single.fromCallable(() -> database.virusNameDao().getAll())
                .subscribeOn(Schedulers.io()).blockingGet();
        assertTrue(shipped.isEmpty());

        List<VirusName> stored = Single.fromCallable(() -> {
            database.getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO virus_name (name) VALUES (?)", new Object[]{"trojan"});
            return database.virusNameDao().getAll();
        }).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, stored.size());
        assertEquals("trojan", stored.get(0).getName());
    }
}
