/*
 * Application base that keeps a static reference to itself and one greenDAO session per account,
 * for up to five accounts. onCreate stores the reference first and, only in the main process,
 * opens every account's database at startup. Other processes open a database only when
 * getDaoSession is called. getDaoSession creates each session once, under a class lock, from a
 * database file named per account.
 */
package com.zenmelor;

import app.cache.DatabaseUpgradeHelper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.zenmelor.Models.DaoMaster;
import com.zenmelor.Models.DaoSession;
import org.greenrobot.greendao.database.Database;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public abstract class ZenmelorApplication extends Application {
    public static final int MAX_ACCOUNT_COUNT = 5;
    /**
     * Set in onCreate; getDaoSession and AppUpdateManager read it, so they depend on onCreate
     * having run.
     */
    private static ZenmelorApplication applicationLoader;
    private static volatile DaoSession[] Instance = new DaoSession[MAX_ACCOUNT_COUNT];

    /**
     * Finds this process's name by matching its pid among the running processes; the main process
     * is the one named after the package. With no match the name stays null and the process counts
     * as secondary. If the lookup throws, the error goes to Crashlytics and the process is treated
     * as the main one.
     */
    private boolean isNotMainProcess(){
        boolean isNotMainProcess = true;

        try {
            ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
            String processName = null;

            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.pid == android.os.Process.myPid()) {
                            processName = process.processName;
                        }
                    }
                }
            }

            isNotMainProcess = !getPackageName().equals(processName);
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e1) {}

            isNotMainProcess = false;
        }

        return isNotMainProcess;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        applicationLoader = this;

        if(isNotMainProcess())
            return;

        for (int i = 0; i < MAX_ACCOUNT_COUNT; ++i) {
            getDaoSession(i);
        }
    }

    public static ZenmelorApplication getApplicationLoader() {
        return applicationLoader;
    }

    /**
     * The index must be 0 to MAX_ACCOUNT_COUNT - 1; the second null check inside the lock keeps
     * two threads from opening the same database twice.
     */
    public static DaoSession getDaoSession(int currentAccount) {
        DaoSession daoSession = Instance[currentAccount];

        if (daoSession == null) {
            synchronized (ZenmelorApplication.class) {
                daoSession = Instance[currentAccount];
                if (daoSession == null) {
                    // Account 0 keeps the unsuffixed name, e.g. account 0 uses "zenmelor-db" and
                    // account 2 uses "zenmelor-db2".
                    String dbSuffix = currentAccount > 0 ? String.valueOf(currentAccount) : "";
                    DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(applicationLoader, "zenmelor-db" + dbSuffix);
                    Database db = helper.getWritableDb();
                    DaoMaster daoMaster = new DaoMaster(db);
                    daoSession = daoMaster.newSession();
                    Instance[currentAccount] = daoSession;
                }
            }
        }
        return daoSession;
    }
}
