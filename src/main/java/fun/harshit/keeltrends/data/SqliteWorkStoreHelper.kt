/*
 * Creates the work table and an index on its created column when the database is first made.
 */
package `fun`.harshit.keeltrends.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The schema version is 1, so onCreate runs only when the database file does not exist yet.
 */
internal class SqliteWorkStoreHelper(name: String, context: Context) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE work (id TEXT PRIMARY KEY, kind TEXT NOT NULL, title TEXT NOT NULL, " +
                "created INTEGER NOT NULL, updated INTEGER NOT NULL, status TEXT NOT NULL, " +
                "remote TEXT, stage INTEGER NOT NULL DEFAULT 0, progress REAL NOT NULL DEFAULT 0, " +
                "template TEXT, err_code TEXT, err_msg TEXT, source TEXT, local_path TEXT, " +
                "thumb TEXT, inputs TEXT, poll_started INTEGER NOT NULL DEFAULT 0, " +
                "removed INTEGER NOT NULL DEFAULT 0)",
        )
        // Backs the ORDER BY created query in SqliteWorkStore.all().
        db.execSQL("CREATE INDEX work_created ON work(created)")
    }

    /**
     * Does nothing, so a change of version leaves the existing table as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
