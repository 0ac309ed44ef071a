/*
 * Stores SDK logs as JSON text in a local SQLite table and hands them back in batches that are
 * deleted once read. The table is capped at the 500 rows with the highest ids. The database is
 * opened once at construction. If opening throws, the message is kept and both operations report
 * failure without touching storage. Saving and loading run on the IO dispatcher and return result
 * objects instead of throwing SQLite errors from the trim or query steps.
 */
package ads.credentials

import ads.credentials.SdkLogRepository.SdkLogDataLoadFailure as LogDataLoadFailure
import ads.credentials.SdkLogRepository.SdkLogDataLoadSuccess as LogDataLoadSuccess
import ads.credentials.SdkLogRepository.SdkLogSaveFailure as LogSaveFailure
import ads.credentials.SdkLogRepository.LogDataResult
import ads.credentials.SdkLogRepository.LogSaveResult
import ads.credentials.SdkLogRepository.LogSaveSuccess
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogDatabase(context: Context) : SdkLogRepository {

    /**
     * Set only when opening throws, so the null-database failure messages can include the cause.
     */
    private var error: String? = null

    /**
     * A null here sends every later save and load to its failure branch.
     */
    private val database: SQLiteDatabase? = try {
        LogOpenHelper(context).writableDatabase
    } catch (exception: SQLiteException) {
        error = exception.message
        null
    }

    override suspend fun saveLogs(logs: List<SdkLog>): LogSaveResult =
        withContext(Dispatchers.IO) {
            database?.let { db ->
                for (log in logs) {
                    // Each log becomes one row holding its JSON text, and the table assigns the
                    // id.
                    db.insert(LOGS_TABLE, null, ContentValues().apply {
                        put(LOGS_TABLE_CONTENT_COLUMN, log.toJson())
                    })
                }
                try {
                    db.compileStatement("SELECT COUNT(*) FROM $LOGS_TABLE").use { stmt ->
                        stmt.simpleQueryForLong()
                    }.toInt().also { count ->
                        if (count > 500) {
                            val ids = ArrayList<String>()
                            db.rawQuery(
                                "select $LOGS_TABLE_ID_COLUMN from $LOGS_TABLE order by $LOGS_TABLE_ID_COLUMN asc limit ${count - 500}",
                                null
                            ).use { query ->
                                while (query.moveToNext()) {
                                    ids.add(query.getString(query.getColumnIndex(LOGS_TABLE_ID_COLUMN)))
                                }
                            }
                            for (id in ids) {
                                try {
                                    // A failed delete is skipped so the rest of the trim still
                                    // runs and the save can still succeed.
                                    db.delete(LOGS_TABLE, "$LOGS_TABLE_ID_COLUMN=?", arrayOf(id))
                                } catch (exception: SQLiteException) {

                                }
                            }
                        }
                    }
                    LogSaveSuccess
                } catch (exception: SQLiteException) {
                    LogSaveFailure("Database error: ${exception.message}")
                }
            } ?: LogSaveFailure(if (error != null) "database is null: $error" else "database is null")
        }

    /**
     * Reads up to size rows and succeeds only if size entries parse. Only then are the read rows
     * deleted, so an incomplete batch stays stored for a later call.
     */
    override suspend fun loadLogs(size: Int): LogDataResult =
        withContext(Dispatchers.IO) {
            database?.let { db ->
                val logs = ArrayList<SdkLog>()
                val ids = ArrayList<String>()
                try {
                    db.query(
                        LOGS_TABLE,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        size.toString()
                    ).use { query ->
                        while (query.moveToNext()) runCatching {
                            logs.add(query.getString(query.getColumnIndex(LOGS_TABLE_CONTENT_COLUMN)).let(SdkLog::fromJson))
                            ids.add(query.getString(query.getColumnIndex(LOGS_TABLE_ID_COLUMN)))
                        }
                    }
                } catch (exception: Exception) {
                    return@withContext LogDataLoadFailure(exception.message ?: "database error")
                }
                // For example, size 50 with only 30 parseable rows returns a failure and deletes
                // nothing.
                if (logs.size < size) return@withContext LogDataLoadFailure("logs count less than $size")
                for (id in ids) {
                    try {
                        db.delete(LOGS_TABLE, "$LOGS_TABLE_ID_COLUMN=?", arrayOf(id))
                    } catch (exception: SQLiteException) {

                    }
                }
                LogDataLoadSuccess(logs)
            } ?: LogDataLoadFailure(if (error != null) "database is null: $error" else "database is null")
        }

    private class LogOpenHelper(context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        /**
         * Runs only when the database file is first created. The id is autoincrement, so ascending
         * id order is insertion order.
         */
        override fun onCreate(db: SQLiteDatabase) =
            db.execSQL("create table $LOGS_TABLE ($LOGS_TABLE_ID_COLUMN integer primary key autoincrement,$LOGS_TABLE_CONTENT_COLUMN text);")

        /**
         * A version change leaves the existing table and its rows as they are.
         */
        override fun onUpgrade(db: SQLiteDatabase,oldVersion:Int,newVersion:Int) = Unit

        private companion object {
            const val DATABASE_NAME = "Log"
            const val DATABASE_VERSION = 2
        }
    }

    private companion object {
        const val LOGS_TABLE = "log"
        const val LOGS_TABLE_ID_COLUMN = "id"
        const val LOGS_TABLE_CONTENT_COLUMN = "content"
    }
}
