/*
 * Creates the single outbox table that OutboxStore reads and writes. state holds queued, done or
 * failed, and next_at and updated are millisecond timestamps. attempts and next_at both default to
 * 0, so a freshly inserted row is due at once as a first try.
 */
package suite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The outbox table: one row per request still to send, sent or given up. */
class OutboxDatabase(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE outbox (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, " +
                "payload TEXT NOT NULL, dedupe TEXT NOT NULL, state TEXT NOT NULL, " +
                "attempts INTEGER NOT NULL DEFAULT 0, next_at INTEGER NOT NULL DEFAULT 0, " +
                "updated INTEGER NOT NULL)",
        )
        // Serves enqueue's search for a waiting row with the same dedupe key.
        db.execSQL("CREATE INDEX outbox_dedupe ON outbox(dedupe)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
