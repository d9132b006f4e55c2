/*
 * Keeps work items in a local SQLite table opened through SqliteWorkStoreHelper, with each
 * WorkItem field in its own column. Every public method is synchronized on the store and wraps its
 * database work in runCatching. A failing database therefore gives an empty list, null, zero or a
 * dropped write instead of an exception. Both reads use one shared column list, and read() depends
 * on that list's order.
 */
package `fun`.harshit.keeltrends.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus

class SqliteWorkStore(ctx: Context, name: String = "keeltrends_work.db") : WorkStore {
    private val helper = SqliteWorkStoreHelper(name, ctx.applicationContext)

    /**
     * The order here must match the indexes read() uses, so a new column has to be added here and
     * in read() at the same position.
     */
    private val cols = "id, kind, title, created, updated, status, remote, stage, progress, " +
            "template, err_code, err_msg, source, local_path, thumb, inputs, poll_started, removed"

    /**
     * An unknown enum name falls back to Analyze for kind and Failed for status instead of
     * throwing, so a row with an unrecognised value still loads.
     */
    private fun read(c: Cursor): WorkItem = WorkItem(
        id = c.getString(0),
        kind = runCatching { WorkKind.valueOf(c.getString(1)) }.getOrDefault(WorkKind.Analyze),
        title = c.getString(2),
        createdAt = c.getLong(3),
        updatedAt = c.getLong(4),
        status = runCatching { WorkStatus.valueOf(c.getString(5)) }.getOrDefault(WorkStatus.Failed),
        remoteId = c.getString(6),
        stage = c.getInt(7),
        progress = c.getFloat(8),
        templateId = c.getString(9),
        errorCode = c.getString(10),
        errorMessage = c.getString(11),
        source = c.getString(12),
        localPath = c.getString(13),
        thumbUrl = c.getString(14),
        inputs = c.getString(15),
        pollStartedAt = c.getLong(16),
        removed = c.getInt(17) != 0,
    )

    @Synchronized
    override fun all(): List<WorkItem> = runCatching {
        // Rows come newest first and are capped at 500; older rows stay in the table but are not
        // returned.
        helper.readableDatabase.rawQuery("SELECT $cols FROM work ORDER BY created DESC LIMIT 500", null).use { c ->
            buildList { while (c.moveToNext()) add(read(c)) }
        }
    }.getOrElse { emptyList() }

    @Synchronized
    override fun get(id: String): WorkItem? = runCatching {
        // The id is bound as a parameter; if no row matches, or the query fails, the result is
        // null.
        helper.readableDatabase.rawQuery("SELECT $cols FROM work WHERE id = ?", arrayOf(id)).use { c ->
            if (c.moveToFirst()) read(c) else null
        }
    }.getOrNull()

    @Synchronized
    override fun purgeRemoved(): Int = runCatching {
        // Deletes only rows flagged removed whose status is not one of the three listed in-flight
        // states, and returns the number of rows deleted, or 0 on error.
        helper.writableDatabase.delete("work", "removed = 1 AND status NOT IN ('Queued','Uploading','Running')", null)
    }.getOrDefault(0)

    @Synchronized
    override fun put(item: WorkItem) {
        runCatching {
            // CONFLICT_REPLACE turns this into an upsert keyed on id, so a second put with the
            // same id replaces the whole row.
            helper.writableDatabase.insertWithOnConflict("work", null, ContentValues().apply {
                put("id", item.id)
                put("kind", item.kind.name)
                put("title", item.title)
                put("created", item.createdAt)
                put("updated", item.updatedAt)
                put("status", item.status.name)
                put("remote", item.remoteId)
                put("stage", item.stage)
                put("progress", item.progress)
                put("template", item.templateId)
                put("err_code", item.errorCode)
                put("err_msg", item.errorMessage)
                put("source", item.source)
                put("local_path", item.localPath)
                put("thumb", item.thumbUrl)
                put("inputs", item.inputs)
                put("poll_started", item.pollStartedAt)
                // Stored as 1 or 0, which read() turns back into a Boolean with != 0.
                put("removed", if (item.removed) 1 else 0)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}
