/*
 * Shares one mutable SQLite open helper, null until set, between stores.
 */
package db

import android.database.sqlite.SQLiteOpenHelper

/** Holds the open helper of one database, so stores can share it. */
class DbHandle {
    var helper: SQLiteOpenHelper? = null
}
