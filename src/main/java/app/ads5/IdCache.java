/*
 * Holds per-account ids kept by SpecificContactCache, loading that cache on first use and passing
 * add, lookup, remove and clear straight through to it.
 */
package app.ads5;

import app.cache.SpecificContactCache;

import java.util.HashMap;

public class IdCache {

    private int accountNum;

    /**
     * One instance per account index 0 to 4; other indexes throw.
     */
    private static volatile IdCache Instances[] = new IdCache[5];

    private IdCache(int accountNum) {
        this.accountNum = accountNum;
        initialize();
    }

    public static IdCache getInstance(int accountNum) {
        IdCache localInstance = Instances[accountNum];
        if (localInstance == null) {
            synchronized (IdCache.class) {
                localInstance = Instances[accountNum];
                if (localInstance == null) {
                    Instances[accountNum] = localInstance = new IdCache(accountNum);
                }
            }
        }
        return localInstance;
    }

    private void initialize() {
        SpecificContactCache.getInstance(accountNum).load();
    }

    public void add(long id) {
        SpecificContactCache.getInstance(accountNum).addSecretContact(id);
    }

    public HashMap getAll() {
        return SpecificContactCache.getInstance(accountNum).getCache();
    }

    /**
     * Looks up the absolute value, so -5 and 5 both check key 5, boxed as a Long.
     */
    public boolean isPresent(long id) {
        HashMap map = getAll();
        return map.get(Math.abs(id)) != null;
    }

    public void clear() {
        SpecificContactCache.getInstance(accountNum).deleteSecretContacts();
    }

    public void remove(long id) {
        SpecificContactCache.getInstance(accountNum).deleteByUserId(id);
    }
}
