/*
 * Keeps WorkItems in memory keyed by id, with each method synchronized on the store instance.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.logic.WorkItem

class MemoryWorkStore : WorkStore {
    /**
     * Insertion-ordered, so all() returns items in first-put order, and re-putting an id replaces
     * it in place.
     */
    private val items = linkedMapOf<String, WorkItem>()
    @Synchronized override fun all(): List<WorkItem> = items.values.toList()
    @Synchronized override fun get(id: String): WorkItem? = items[id]
    @Synchronized override fun put(item: WorkItem) { items[item.id] = item }
    @Synchronized override fun purgeRemoved(): Int {
        val dead = items.values.filter { it.removed && !it.status.active }.map { it.id }
        dead.forEach { items.remove(it) }
        return dead.size
    }
}
