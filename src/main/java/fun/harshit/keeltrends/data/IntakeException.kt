/*
 * An exception whose message is always a non-null String, never optional.
 */
package `fun`.harshit.keeltrends.data

class IntakeException(override val message: String) : Exception(message)
