/*
 * Checks that IdCache, for account 0, keeps added ids, finds an id whatever its sign, drops
 * removed ids and empties on clear(). After SpecificContactCache reloads, the remaining id is
 * still found, so the ids are shown to live in that store.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cache.SpecificContactCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account 0's secret-contact ids, kept in its database. */
@RunWith(RobolectricTestRunner.class)
public class IdCacheTest {
    @Test
    public void secretIdsAreKeptFoundWhateverTheSignAndCleared() {
        // The store is emptied first because load() below reads everything it holds, and rows left
        // by an earlier test would change the size of one that is checked.
        SpecificContactCache.getInstance(0).clear();
        IdCache ids = IdCache.getInstance(0);
        ids.add(42);
        ids.add(77);
        assertTrue(ids.isPresent(42));
        assertTrue(ids.isPresent(-42));
        ids.remove(42);
        assertFalse(ids.isPresent(42));

        // Stored: read back from the database, they are still there.
        SpecificContactCache.getInstance(0).load();
        assertTrue(ids.isPresent(77));
        // Only 77 is left: 42 was removed before the reload.
        assertEquals(1, ids.getAll().size());
        ids.clear();
        assertFalse(ids.isPresent(77));
    }
}
