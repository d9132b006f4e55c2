package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkMachine

object WorkWipe {
	/** A fresh attempt: the retried item, stamped with the current time. */
	fun fresh(w: WorkItem, now: Long): WorkItem =
		WorkMachine.retried(w, now)
}
