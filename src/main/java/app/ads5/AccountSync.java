/*
 * One instance per account index; each writes its expiry flag to that account's
 * SharedPreferencesManager.
 */
package app.ads5;

import com.zenmelor.SharedPreferencesManager;

/**
 * The account's standing with the app's server: a refused token (401), or none at all, is kept as
 * expired in the account's settings.
 */
public class AccountSync {
    private static final AccountSync[] Instances = new AccountSync[5];

    private final int accountNum;

    private AccountSync(int accountNum) {
        this.accountNum = accountNum;
    }

    /**
     * accountNum must be 0 to 4, or the array index throws. Synchronized keeps two callers from
     * making two instances for one index.
     */
    public static synchronized AccountSync getInstance(int accountNum) {
        if (Instances[accountNum] == null) {
            Instances[accountNum] = new AccountSync(accountNum);
        }
        return Instances[accountNum];
    }

    public void setTokenExpired(boolean expired) {
        SharedPreferencesManager.getInstanceAt(accountNum).setTokenExpired(expired);
    }
}
