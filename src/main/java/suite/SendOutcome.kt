/*
 * Three results a send reports to OutboxRunner: Done and Retry are singletons matched by equality,
 * while SendFailure is matched by type.
 */
package suite

/** What became of one send. */
sealed interface SendOutcome

object SendOutcomes {
    /** Sent (or nothing left to send): the item is done. */
    data object Done : SendOutcome

    /** Not sent this time: the item is tried again after the policy's back-off. */
    data object Retry : SendOutcome
}

/** Refused for good: the item is dropped from the queue. */
class SendFailure : SendOutcome
