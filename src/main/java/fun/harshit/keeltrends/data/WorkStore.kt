/*
 * Store for WorkItem records keyed by id, plus purging removed items.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.logic.WorkItem

interface WorkStore {
	fun put(item: WorkItem)
	fun get(id: String): WorkItem?
	fun all(): List<WorkItem>
	fun purgeRemoved(): Int
}
