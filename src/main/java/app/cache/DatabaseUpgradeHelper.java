/*
 * Migrates the greenDAO schema when the stored version is older than the current one. The version
 * blocks are cumulative: each runs when oldVersion is at or below its threshold, so an old
 * database passes through every later step in order.
 */
package app.cache;

import android.content.Context;

import com.zenmelor.Models.EvlaZoAdFeatureDao;
import com.zenmelor.Models.EvlaZoFullScreenAdDao;
import com.zenmelor.Models.EvlaZoNativeAdDao;
import com.zenmelor.Models.AdDialogDao;
import com.zenmelor.Models.AdFeatureDao;
import com.zenmelor.Models.ZenmelorContactDao;
import com.zenmelor.Models.DaoMaster;
import com.zenmelor.Models.FolderDao;
import com.zenmelor.Models.FullScreenAdDao;
import com.zenmelor.Models.TelegramContactDao;
import com.zenmelor.Models.UserStoryDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.SchemaOpenHelper {
    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Example: upgrading from version 3 skips this block and runs the blocks for 3, 4 and 7.
        // From version 8 or higher, no block runs.
        if (oldVersion <= 1) {
            FolderDao.createTable(db, true);
        }
        if (oldVersion <= 3) {
            // Dropping and recreating the table discards all existing rows in it. The true flags
            // let the calls tolerate a missing or an already existing table.
            ZenmelorContactDao.dropTable(db, true);
            ZenmelorContactDao.createTable(db, true);
            TelegramContactDao.createTable(db, true);
        }
        if (oldVersion <= 4) {
            UserStoryDao.createTable(db, true);
        }
        if (oldVersion <= 7) {
            AdDialogDao.dropTable(db, true);
            AdDialogDao.createTable(db, true);

            FullScreenAdDao.dropTable(db, true);
            FullScreenAdDao.createTable(db, true);

            AdFeatureDao.dropTable(db, true);
            AdFeatureDao.createTable(db, true);

            EvlaZoNativeAdDao.createTable(db, true);

            EvlaZoFullScreenAdDao.createTable(db, true);

            EvlaZoAdFeatureDao.createTable(db, true);
        }
    }
}
