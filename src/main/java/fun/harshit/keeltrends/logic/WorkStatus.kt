package `fun`.harshit.keeltrends.logic

enum class WorkStatus {
    /** Accepted by the queue, not yet sent. */
    Queued,

    /** Bytes are being sent to the server. */
    Uploading,

    /** Sent; the server is working and we are polling. */
    Running,

    Done,
    Failed,
    Cancelled,

    /** Waited out the polling cap. Polling can be resumed instead of
     *  treating it as a plain failure. */
    TimedOut;

    /**
     * TimedOut counts as inactive, so it drops out of inProgress and ignores snapshots until
     * resumed.
     */
    val active: Boolean
        get() = this == Queued || this == Uploading || this == Running
}
