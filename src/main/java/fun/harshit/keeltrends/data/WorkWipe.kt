package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkMachine

/**
 * Its copy runs after retried, so it overrides the updatedAt and saved values that retried set.
 */
object WorkWipe {
	/** A fresh attempt: the retried item, stamped with the current time and its flag cleared. */
	fun fresh(w: WorkItem, now: Long): WorkItem =
		WorkMachine.retried(w, now).copy(updatedAt = now, saved = false)
}
