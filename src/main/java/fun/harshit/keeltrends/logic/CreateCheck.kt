/*
 * Whether creation can go ahead, with a list of reasons.
 */
package `fun`.harshit.keeltrends.logic

data class CreateCheck(val ready: Boolean, val reasons: List<String>)
