// Stand-in for androidx.media3's data sources and extractors (see Common.kt): they only carry what
// the player needs to open the media, the HTTP client and the request headers.

package androidx.media3.datasource

/**
 * Empty here; media3's DataSource declares open, read and close.
 */
interface DataSource {
    interface Factory
}
