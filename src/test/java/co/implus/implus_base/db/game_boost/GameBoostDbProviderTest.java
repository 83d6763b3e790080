package co.implus.implus_base.db.game_boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class GameBoostDbProviderTest {

    /**
     * As GameListActivity adds and removes a game and GameBoostActivity lists them, off the main
     * thread.
     */
    @Test
    public void addedGameIsFoundByNameAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        List<GameBoostApp> left = Single.fromCallable(() -> {
            GameBoostDao dao = GameBoostDbProvider.getInstance().getDatabase(context).getDao();
            dao.insertAll(new GameBoostApp("com.game.one"), new GameBoostApp("com.game.two"));
            GameBoostApp found = dao.findByName("com.game.one");
            assertTrue(found.getId() > 0);
            assertEquals("com.game.one", found.getPackageName());
            dao.delete(found);
            assertNull(dao.findByName("com.game.one"));
            return dao.getAll();
        }).subscribeOn(Schedulers.io()).blockingGet();

        assertEquals(1, left.size());
        assertEquals("com.game.two", left.get(0).getPackageName());
    }
}
