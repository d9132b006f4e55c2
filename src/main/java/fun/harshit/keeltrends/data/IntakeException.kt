package `fun`.harshit.keeltrends.data

/**
 * message2 is also passed as the Exception message.
 */
class IntakeException(val message2: String) : Exception(message2)
