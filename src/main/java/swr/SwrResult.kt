package swr

/**
 * One state of a stale-while-revalidate resource: the parsed [data] (null until one copy is
 * known), whether a first answer is in ([loaded]), when the data was fetched, whether a refresh is
 * running and the error of the last refresh.
 */
data class SwrResult(
    val data: Any?,
    val loaded: Boolean,
    val fetchedAt: Long,
    val refreshing: Boolean,
    val error: Throwable?,
)
